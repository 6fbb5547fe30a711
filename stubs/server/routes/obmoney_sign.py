# Routes of the obmoney area's signing flow: the payroll service's contract (身边云签约: ShengBianYunActivity posts
# signContract, GeRenZHFragment asks signContractQuery before a withdrawal, ShengbyStateActivity shows the answer),
# the cloud account's real-name page address (GeRenZHFragment, ChooseCashActivity); unbinding a signed contract
# (TixianDetailActivity) is with the other ways' in obmoney.py (WAYS). The payroll and cloud-account services are
# outside services: the stand-in keeps the application as they would receive it; the review itself is theirs, so
# nothing here signs or pays.
# Tables: youfu_contracts {userId, name, cardNo, idCard, mobile, idCardPic1Id, idCardPic2Id, state, remark}
# (state 3 under review, 4 refused, 2 no business record found, 1 signed), identity_pictures (the id card sides the
# upload screen keeps, see mine.py), cloud_accounts {userId} (see market.py), ob_accounts (see obparts.py).
import json, re

from server import route, user_of, STORE

ID_WEIGHTS = (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)


def answer(result, message, body=None, code=None):
    return {'result': result, 'message': message, 'body': body, 'code': code}


def valid_id_card(number):
    """An 18-character resident id number whose last character is the check of the other 17."""
    if not re.match(r'^\d{17}[\dXx]$', number or ''):
        return False
    check = '10X98765432'[sum(int(d) * w for d, w in zip(number[:17], ID_WEIGHTS)) % 11]
    return number[17].upper() == check


def own_picture(user, picture_id):
    return STORE.first('identity_pictures', id=picture_id, userId=user['id']) if str(picture_id) not in ('', '0') else None


@route(r'.*/v3/api/youfu/signContract', 'POST')
def sign_contract(req, m):
    """Hands the engineer's application to the payroll service: it stays under review (state 3) until the service
    answers; a wrong id number is refused at once (state 4, shown with the failure icon: code other than "1")."""
    user = user_of(req)
    if user is None:
        return answer('fail', '登录已失效，请重新登录')
    record = STORE.first('youfu_contracts', userId=user['id'])
    if record and record['state'] == '3':
        return answer('fail', '您的签约申请正在审核中，请勿重复提交')
    if record and record['state'] == '1':
        return answer('fail', '您已签约，无需重复签约')
    name, id_card = (req.param('name') or '').strip(), str(req.param('idCard') or '').strip()
    card_no, mobile = str(req.param('cardNo') or '').strip(), str(req.param('mobile') or '').strip()
    if not name or name == 'null':
        return answer('fail', '请先完成实名认证')
    if not card_no or card_no == 'null':
        return answer('fail', '请先绑定银行卡')
    if not re.match(r'^1\d{10}$', mobile):
        return answer('fail', '手机号码格式不正确')
    front, back = req.param('idCardPic1Id'), req.param('idCardPic2Id')
    if own_picture(user, front) is None or own_picture(user, back) is None or str(front) == str(back):
        return answer('fail', '请上传身份证正反面照片')
    fields = {'userId': user['id'], 'name': name, 'cardNo': card_no, 'idCard': id_card, 'mobile': mobile,
              'idCardPic1Id': str(front), 'idCardPic2Id': str(back)}
    if valid_id_card(id_card):
        fields.update(state='3', remark='')
        reply = answer('success', '签约申请已提交，审核结果将在1-3个工作日内通知您', '签约申请提交成功', '1')
    else:
        fields.update(state='4', remark='原因：身份证号码有误，请核对实名信息后重新签约')
        reply = answer('success', fields['remark'], '签约申请未通过', '0')
    if record:
        record.update(fields)
    else:
        STORE.insert('youfu_contracts', fields)
    return reply


@route(r'.*/v3/api/youfu/signContractQuery', 'GET')
def sign_contract_query(req, m):
    """The engineer's signing state (ShengBYJB: state, remark); no application is state 0 (未签约)."""
    user = user_of(req)
    if user is None:
        return answer('fail', '登录已失效，请重新登录')
    record = STORE.first('youfu_contracts', userId=user['id'])
    state = {'state': record['state'], 'remark': record.get('remark') or ''} if record else {'state': '0', 'remark': ''}
    return answer('success', '查询成功', json.dumps(state, ensure_ascii=False))


@route(r'.*/v3/api/yzh/aic/realname', 'GET')
def cloud_account_realname(req, m):
    """The address of the cloud account's page where the engineer registers as a sole proprietor (its body)."""
    user = user_of(req)
    if user is None:
        return answer('fail', '登录已失效，请重新登录')
    return answer('success', '获取成功', 'https://cloud.example/aic/realname/%s.html' % user['id'])
