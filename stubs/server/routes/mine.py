# Routes of the mine area (the personal centre): the engineer's profile, identity and face
# verification (the face SDK's licence check refuses on the phone, so orders stay unverified),
# bank cards and their income, account cancellation, advice, certificates, skills, education,
# reviews and withdrawals; the enterprise account's settings, joining an enterprise, share prizes.
# Tables: users (the start area's), face_orders, bank_cards, card_incomes, advices, certificates,
# skill_nodes, mastery_skills, educations, evaluations, withdraw_items, cancel_reasons, cancellations,
# join_applications, enterprise_cards, integral_accounts, prize_catalog, share_records, identity_pictures,
# lanhai_accounts {userId, lanhaiUserId, status "1" opened, protocolRead, identityChecked};
# read from other areas: myorders, bill_enterprises, bill_second_engineers, lingzhu_companies, prizes.
import base64, hashlib, json, time, uuid

from server import route, page, user_of, picture_url, keep_file, STORE


def ok(body=None, message='操作成功', **extra):
    answer = {'result': 'success', 'message': message, 'body': body}
    answer.update(extra)
    return answer


def fail(message, **extra):
    answer = {'result': 'fail', 'message': message, 'body': None}
    answer.update(extra)
    return answer


def need_login(req):
    user = user_of(req)
    return user, (None if user else fail('登录已失效，请重新登录'))


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def as_json_text(value):
    """Fields the app's beans hold as String (BaseBean.body) carry their JSON as text."""
    return json.dumps(value, ensure_ascii=False)


def id_number_ok(number):
    """An 18-character resident id: 17 digits and a check character computed with the GB 11643 weights."""
    if not number or len(number) != 18 or not number[:17].isdigit():
        return False
    weights = [7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2]
    check = '10X98765432'[sum(int(d) * w for d, w in zip(number[:17], weights)) % 11]
    return number[17].upper() == check


# ---------- profile ----------
def engineer_info(user):
    info = {k: v for k, v in user.items() if k not in ('password', 'hxPassword')}
    info['userId'] = str(user['id'])
    info['eMail'] = user.get('email')
    info['certOriginList'] = [cert_row(c) for c in STORE.find('certificates', userId=user['id'])]
    info['engineerCertificateList'] = info['certOriginList']
    info['engineerType'] = user.get('engineerType', '1')
    info['receiveAllName'] = (user.get('receiveLocation') or '') + (user.get('receiveAddress') or '')
    info['eduBackground'] = education_of(user)
    info['isSettingSkill'] = '1' if STORE.find('mastery_skills', userId=user['id']) else '0'
    # the good fields the engineer chose (obparts.py's saveDomain: ob_engineer_domains of the ob_domains catalogue)
    info['domainNameList'] = [{'id': str(d['id']), 'domainname': d['name']} for d in STORE.table('ob_domains')
                              if STORE.first('ob_engineer_domains', engineerId=user['id'], domainId=d['id'])]
    return info


@route(r'.*/v3/engineer/view/info')
def view_info(req, m):
    user, error = need_login(req)
    return error or ok(engineer_info(user))


@route(r'.*/v3/engineer/info/engineerPersonalCenter')
def personal_center(req, m):
    """The personal centre's header: the profile plus the income received on the engineer's cards."""
    user, error = need_login(req)
    if error:
        return error
    info = engineer_info(user)
    cards = [c['id'] for c in STORE.find('bank_cards', userId=user['id'])]
    info['totalIncome'] = '%.2f' % sum(float(r['incomeAmount']) for r in STORE.table('card_incomes') if r['cardId'] in cards)
    info['isSignIn'] = '1' if STORE.first('sign_ins', userId=user['id'], day=time.strftime('%Y-%m-%d')) else '0'
    return ok(info)


@route(r'.*/engineer/save', 'POST')
def engineer_save(req, m):
    """Sex, work years, technical introduction: the fields sent are stored on the user."""
    user, error = need_login(req)
    if error:
        return error
    for key in ('sex', 'workLife', 'introduction', 'workArea', 'expectType'):
        if req.param(key) is not None:
            user[key] = req.param(key)
    return ok()


@route(r'.*/server/engineer/setNickNameAndPhoto', 'POST')
def set_nick_name(req, m):
    user, error = need_login(req)
    if error:
        return error
    if req.param('nickName') is not None:
        if not str(req.param('nickName')).strip():
            return fail('昵称不能为空')
        user['nickName'] = req.param('nickName')
    if req.param('headPortrait'):
        user['headPortrait'] = picture_url(req.param('headPortrait'))  # the key or path of an upload, as its address
    return ok()


@route(r'.*/server/picture/token')
def picture_token(req, m):
    """An upload token for the picture store (the qiniu routes of bill.py): the callers read the body as the token."""
    user, error = need_login(req)
    policy = base64.urlsafe_b64encode(json.dumps({'scope': 'pictures', 'deadline': int(time.time()) + 3600}).encode()).decode()
    return error or ok('standin:%s:%s' % (hashlib.sha1(('stand-in:' + policy).encode()).hexdigest(), policy))


@route(r'.*/server/picture/downloadUrl')
def picture_download(req, m):
    key = req.param('key') or req.param('hash') or req.param('imageId') or req.param('fileKey') or 'picture'
    return ok(picture_url(key))


# ---------- identity and face verification ----------
@route(r'.*/v3/engineer/faceVerifyToken', 'POST')
def face_verify_token(req, m):
    """Opens a face order for the name and id number (approveType 1: a face run is needed);
    an id already verified for this user needs none (approveType 0)."""
    user, error = need_login(req)
    if error:
        return error
    name, number = (req.param('fullName') or '').strip(), (req.param('idNumber') or '').strip().upper()
    if not name:
        return fail('请输入姓名')
    if not id_number_ok(number):
        return fail('身份证号码有误，请核对后重新输入')
    if user.get('isRealname') == '1' and user.get('idNumber') == number and user.get('fullName') == name:
        return ok(None, '已完成实名认证', approveType=0)
    order = {'orderNo': 'FO' + uuid.uuid4().hex[:16], 'nonce': uuid.uuid4().hex[:32], 'faceId': uuid.uuid4().hex,
             'webankAppId': 'TIDA0001', 'version': '1.0.0', 'userId': str(user['id']), 'fullName': name,
             'idNumber': number, 'status': 'pending', 'createDate': now()}
    order['sign'] = hashlib.sha1(''.join([order['webankAppId'], order['orderNo'], order['nonce'],
                                          order['userId'], order['version']]).encode()).hexdigest().upper()
    STORE.insert('face_orders', order, id_field='orderNo')
    body = {k: order[k] for k in ('webankAppId', 'orderNo', 'userId', 'nonce', 'sign', 'faceId', 'version')}
    return ok(as_json_text(body), '请进行人脸核身', approveType=1)


@route(r'.*/v3/engineer/faceVerifyResult')
def face_verify_result(req, m):
    """code 0 when the order's face run passed (the user is then verified); 66660011 while it has not
    (the phone's SDK never ran it), with manual review offered."""
    user, error = need_login(req)
    if error:
        return error
    order = STORE.first('face_orders', orderNo=req.param('orderNo'))
    if not order or order['userId'] != str(user['id']):
        return fail('认证订单不存在', code='66660010')
    if order['status'] != 'passed':
        body = {'fullName': order['fullName'], 'idNumber': order['idNumber'], 'manualCertification': '1'}
        return ok(as_json_text(body), '人脸核身未完成', code='66660011')
    user.update({'fullName': order['fullName'], 'idNumber': order['idNumber'], 'isRealname': '1'})
    return ok(as_json_text({'fullName': order['fullName'], 'idNumber': order['idNumber']}), '认证成功', code='0')


@route(r'.*/v3/engineer/identity', 'POST')
def identity(req, m):
    user, error = need_login(req)
    if error:
        return error
    name, number = (req.param('fullName') or '').strip(), (req.param('idNumber') or '').strip().upper()
    if not name or not id_number_ok(number):
        return fail('身份证号码有误，请核对后重新输入')
    user.update({'fullName': name, 'idNumber': number, 'isRealname': '1'})
    return ok()


@route(r'.*/server/engineer/saveIdentify', 'POST')
def save_identify(req, m):
    """Manual review: the id card photos are kept and the user waits for review (isRealname 2)."""
    user, error = need_login(req)
    if error:
        return error
    name, number = (req.param('fullName') or '').strip(), (req.param('idNumber') or '').strip().upper()
    if not name or not id_number_ok(number):
        return fail('身份证号码有误，请核对后重新输入')
    user.update({'fullName': name, 'idNumber': number, 'isRealname': '2',
                 'idCardPictureUrl': req.param('idCardPicture')})
    return ok()


@route(r'.*/server/engineer/noPassIdentity')
def no_pass_identity(req, m):
    user, error = need_login(req)
    if error:
        return error
    return ok({'fullName': user.get('fullName'), 'idNumber': user.get('idNumber'),
               'idNoPassReason': user.get('idNoPassReason', ''), 'idCardPictureUrl': user.get('idCardPictureUrl')})


# ---------- bank cards ----------
def card_row(card):
    row = dict(card)
    row['id'] = str(card['id'])
    number = card.get('cardNo', '')
    row['cardId'] = number[:4] + ' **** **** ' + number[-4:] if len(number) > 8 else number
    return row


@route(r'.*/v3/bankCard/info')
def bank_card_info(req, m):
    user, error = need_login(req)
    if error:
        return error
    cards = sorted(STORE.find('bank_cards', userId=user['id']), key=lambda c: c.get('isDefault') != '1')
    return ok([card_row(c) for c in cards])


@route(r'.*/server/bankCard/v2/info')
def bank_card_v2_info(req, m):
    """The default card of the user (or the first), with the holder's name and phone."""
    user, error = need_login(req)
    if error:
        return error
    cards = sorted(STORE.find('bank_cards', userId=user['id']), key=lambda c: c.get('isDefault') != '1')
    if not cards:
        return fail('您还没有绑定银行卡')
    row = card_row(cards[0])
    row.update({'fullName': user.get('fullName'), 'phonenumber': user.get('phone')})
    row.update({'result': 'success', 'message': '操作成功'})
    return row


@route(r'.*/v3/bankCard/income')
def bank_card_income(req, m):
    user, error = need_login(req)
    if error:
        return error
    card = STORE.first('bank_cards', id=req.param('cardId'), userId=user['id'])
    if not card:
        return fail('银行卡不存在')
    rows = [{'dateLable': r['dateLable'], 'incomeAmount': r['incomeAmount']} for r in STORE.find('card_incomes', cardId=card['id'])]
    return ok(as_json_text(rows))


@route(r'.*/v3/bankCard/deleteBankCard')
def delete_bank_card(req, m):
    user, error = need_login(req)
    if error:
        return error
    removed = STORE.delete('bank_cards', id=req.param('bankCardId'), userId=user['id'])
    return ok(None, '删除成功') if removed else fail('银行卡不存在')


@route(r'.*/v3/bankCard/updateIsDefault')
def update_default_card(req, m):
    user, error = need_login(req)
    if error:
        return error
    card = STORE.first('bank_cards', id=req.param('cardId'), userId=user['id'])
    if not card:
        return fail('银行卡不存在')
    for other in STORE.find('bank_cards', userId=user['id']):
        other['isDefault'] = '1' if other is card else '0'
    return ok()


BANKS = {'622202': ('中国工商银行', '借记卡'), '622848': ('中国农业银行', '借记卡'), '621700': ('中国建设银行', '借记卡'),
         '621661': ('中国银行', '借记卡'), '622588': ('招商银行', '借记卡'), '628288': ('中国工商银行', '信用卡')}


@route(r'.*/server/validateBankInfo/bankInfo')
def bank_info(req, m):
    """Recognises the bank from the card number's first six digits."""
    number = (req.param('cardId') or '').replace(' ', '')
    if not number.isdigit() or not 15 <= len(number) <= 19:
        return fail('请输入正确的银行卡号')
    bank = BANKS.get(number[:6])
    if not bank:
        return ok({})
    return ok({'bankName': bank[0], 'cardType': bank[1], 'cardId': number})


@route(r'.*/server/validateBankInfo/userCheck', 'POST')
def bank_user_check(req, m):
    """Sends the card's reserved phone a code (kept like the start area's SMS codes)."""
    phone = req.param('phonenumber') or req.param('phoneNumber') or req.param('accessPhoneNumber')
    if not phone:
        return fail('请输入手机号')
    STORE.delete('codes', target=phone)
    STORE.insert('codes', {'target': phone, 'code': '%06d' % (int(uuid.uuid4().int % 1000000))})
    return ok()


def save_card(req, card):
    number = (req.param('cardId') or req.param('cardNo') or '').replace(' ', '')
    if not number.isdigit() or not 15 <= len(number) <= 19:
        return fail('请输入正确的银行卡号')
    card.update({'cardNo': number, 'bankName': req.param('bankName') or card.get('bankName'),
                 'cardType': req.param('cardType') or card.get('cardType'),
                 'subbranchBank': req.param('subbranchBank') or card.get('subbranchBank'),
                 'interBankNo': req.param('interBankNo') or card.get('interBankNo'),
                 'cardUserName': req.param('cardUserName') or card.get('cardUserName')})
    return None


@route(r'.*/server/bankCard/v2/save', 'POST')
def bank_card_save(req, m):
    user, error = need_login(req)
    if error:
        return error
    phone, code = req.param('phonenumber'), req.param('code')
    if code is not None and not STORE.first('codes', target=phone, code=code):
        return fail('验证码错误')
    card = {'userId': user['id'], 'isDefault': '0' if STORE.find('bank_cards', userId=user['id']) else '1',
            'cardUserName': user.get('fullName'), 'bankIconUrl': 'https://files.example/bank/icon.png'}
    error = save_card(req, card)
    if error:
        return error
    STORE.insert('bank_cards', card)
    return ok({'id': str(card['id'])}, '添加成功')


@route(r'.*/server/bankCard/v2/update', 'POST')
def bank_card_update(req, m):
    user, error = need_login(req)
    if error:
        return error
    card = STORE.first('bank_cards', id=req.param('id') or req.param('bankCardId'), userId=user['id'])
    if not card:
        return fail('银行卡不存在')
    return save_card(req, card) or ok(None, '修改成功')


# ---------- withdrawals ----------
@route(r'.*/v3/bankCard/PersonageWithdraw', 'POST')
def personage_withdraw(req, m):
    """The engineer's withdrawable commissions (page is 0-based, ten a page) with the default card and
    the holder's details, as one flat object (DuiGongTiXianJB); jumpType 1 is the plain withdrawal."""
    user = user_of(req)
    if not user:
        return {'message': '登录已失效，请重新登录', 'withdrawApplyItemVo': []}
    card = next(iter(sorted(STORE.find('bank_cards', userId=user['id']), key=lambda c: c.get('isDefault') != '1')), None)
    items = [i for i in STORE.find('withdraw_items', userId=user['id']) if i.get('status') == '0']
    number = int(req.param('page', '0') or 0) if str(req.param('page', '0')).isdigit() else 0
    shown = items[number * 10:(number + 1) * 10]
    answer = {'realname': user.get('fullName') if user.get('isRealname') == '1' else None, 'mobiletel': user.get('phone'),
              'idCard': user.get('idNumber'), 'jumpType': 1, 'untieCloudAccount': 0, 'isCloudAccount': '0',
              'CountMoney': '%.2f' % sum(i['money'] for i in items),
              # each names the order it opens (DuiGongTiXianAdapter reads QoOrderScheduleId): its order's id
              'withdrawApplyItemVo': [dict({k: v for k, v in i.items() if k not in ('userId', 'status')},
                                           QoOrderScheduleId=int(i['ticketId']) if i.get('ticketId') else None) for i in shown]}
    lanhai = STORE.first('lanhai_accounts', userId=user['id'])
    if lanhai:
        answer.update({'jumpType': 5, 'isLanhaiAccount': lanhai.get('protocolRead'), 'lanhaiJump': 1,
                       'isLanHaiProtocol': int(lanhai.get('protocolRead') or 0), 'isShenbianCloudAccount': '0'})
    # the other payout accounts held: a cloud account (market.py) and a signed payroll contract (obmoney_sign.py)
    cloud, signed = STORE.first('cloud_accounts', userId=user['id']), STORE.first('youfu_contracts', userId=user['id'], state=1)
    if cloud or signed:
        answer.update({'jumpType': 5, 'isCloudAccount': '1' if cloud else '0', 'isShenbianCloudAccount': '1' if signed else '0'})
    if card:
        answer.update({'bankname': card['bankName'], 'bankNo': card['cardNo'], 'bankId': card['id'], 'cardId': card['id'],
                       'subbranchName': card.get('subbranchBank'), 'interBankNo': card.get('interBankNo'),
                       'bankAccountSubbranchName': card.get('subbranchBank')})
    return answer


@route(r'.*/v3/lanhai/identity/affirm')
def lanhai_identity_affirm(req, m):
    """Before a lanhai withdrawal over 100000 yuan: checkIDStatus "1" while the engineer's identity card has not
    passed lanhai's check (h5URL is lanhai's page where it is done), "0" once it has; no opened account refuses."""
    user, error = need_login(req)
    if error:
        return error
    lanhai = STORE.first('lanhai_accounts', userId=user['id'])
    if not lanhai or lanhai.get('status') != '1':
        return fail('您的蓝海账户未开通，请先开户')
    checked = lanhai.get('identityChecked') == '1'
    return ok(json.dumps({'userID': lanhai['lanhaiUserId'], 'checkIDStatus': '0' if checked else '1',
                          'h5URL': None if checked else 'https://lanhai.example/identity/check?userID=' + lanhai['lanhaiUserId']}))


# ---------- account ----------
@route(r'.*/v3/engineer/getCancellation')
def get_cancellation(req, m):
    return ok([dict(r, id=str(r['id'])) for r in STORE.table('cancel_reasons')])


@route(r'.*/v3/engineer/verifyCancellationSMS', 'POST')
def verify_cancellation_sms(req, m):
    """Checks the code the SMS route sent to the phone before the account may be cancelled."""
    user, error = need_login(req)
    if error:
        return error
    phone = req.param('accessPhonenumber') or user.get('phone')
    if not STORE.first('codes', target=phone, code=req.param('code')):
        return fail('验证码错误')
    return ok()


@route(r'.*/v3/engineer/cancellation', 'POST')
def cancellation(req, m):
    user, error = need_login(req)
    if error:
        return error
    if not STORE.first('codes', target=req.param('accessPhonenumber') or user.get('phone'), code=req.param('code')):
        return fail('验证码错误')
    reasons = req.param('reasonList') or []
    if not reasons:
        return fail('请选择注销原因')
    STORE.insert('cancellations', {'userId': user['id'], 'reasonList': reasons, 'createDate': now()})
    user['cancelApplied'] = '1'
    return ok(None, '注销申请已提交')


@route(r'.*/v3/api/user/logoutAccount')
def logout_account(req, m):
    user, error = need_login(req)
    if error:
        return error
    reason = (req.param('logoutResult') or '').strip()
    if not reason:
        return fail('请填写注销原因')
    STORE.insert('cancellations', {'userId': user['id'], 'reasonList': [{'type': reason}], 'createDate': now()})
    return ok(None, '注销申请已提交')


@route(r'.*/supplier/userBase/updatePwd', 'POST')
def update_password(req, m):
    """The old and new passwords arrive base64-encoded; the old one must match the registered one."""
    import base64
    user = user_of(req)
    if not user:
        return {'success': False, 'msg': '登录已失效，请重新登录', 'data': None}
    try:
        old = base64.b64decode(req.param('oldPassword') or '').decode('utf-8')
        new = base64.b64decode(req.param('password') or '').decode('utf-8')
    except ValueError:
        return {'success': False, 'msg': '密码格式错误', 'data': None}
    if old != user.get('password'):
        return {'success': False, 'msg': '原密码错误', 'data': None}
    user['password'] = new
    return {'success': True, 'msg': '修改成功', 'data': None}


# ---------- advice ----------
def advice_row(advice):
    row = dict(advice)
    row['adviceId'] = str(advice['id'])
    row['userId'] = str(advice['userId'])
    return row


@route(r'.*/server/advice/createAdvice', 'POST')
def create_advice(req, m):
    user, error = need_login(req)
    if error:
        return error
    info = (req.param('describeInfo') or '').strip()
    if not info:
        return fail('请输入内容！！')
    advice = STORE.insert('advices', {'userId': user['id'], 'adviceTitle': req.param('adviceTitle') or info[:15],
                                      'describeInfo': info, 'describePhoto': req.param('describePhoto'),
                                      'canContant': req.param('canContant', '1'), 'isAnswer': '0',
                                      'createDate': now(), 'lasterUpdateTime': now(), 'infoList': []})
    return ok({'adviceId': str(advice['id'])}, '提交成功')


@route(r'.*/server/advice/replyAdvice', 'POST')
def reply_advice(req, m):
    user, error = need_login(req)
    if error:
        return error
    advice = STORE.first('advices', id=req.param('adviceId'), userId=user['id'])
    if not advice:
        return fail('建议不存在')
    info = (req.param('adviceInfo') or '').strip()
    if not info:
        return fail('请输入内容！！')
    advice['infoList'].append({'requestDate': now(), 'requestType': '0', 'adviceInfo': info, 'advicePhoto': req.param('advicePhoto')})
    advice['lasterUpdateTime'] = now()
    return ok(None, '提交成功')


@route(r'.*/server/advice/adviceList')
def advice_list(req, m):
    user, error = need_login(req)
    if error:
        return error
    rows = sorted(STORE.find('advices', userId=user['id']), key=lambda a: a['lasterUpdateTime'], reverse=True)
    return ok([advice_row(a) for a in rows])


@route(r'.*/server/advice/adviceInfo')
def advice_info(req, m):
    user, error = need_login(req)
    if error:
        return error
    advice = STORE.first('advices', id=req.param('adviceId'), userId=user['id'])
    return ok(advice_row(advice)) if advice else fail('建议不存在')


# ---------- certificates ----------
def cert_row(cert):
    row = dict(cert)
    row['id'] = str(cert['id'])
    return row


@route(r'.*/v3/engineer/selectCert')
def select_cert(req, m):
    user, error = need_login(req)
    if error:
        return error
    return ok([cert_row(c) for c in STORE.find('certificates', userId=user['id'])])


@route(r'.*/v3/engineer/saveCert')
def save_cert(req, m):
    user, error = need_login(req)
    if error:
        return error
    name = (req.param('cfName') or '').strip()
    if not name:
        return fail('请输入证书名称')
    cert = STORE.first('certificates', id=req.param('certID'), userId=user['id'])
    if not cert:
        # a new certificate's certID is the chosen certificate kind; its manufacturer is the brand the list and detail show
        kind = STORE.first('ob_cert_kinds', id=req.param('certID'))
        brand = kind and STORE.first('ob_manufacturers', id=kind['manufacturerId'])
        cert = STORE.insert('certificates', {'userId': user['id'], 'certOriginId': req.param('certOriginId'),
                                             'brandFname': brand['name'] if brand else '', 'fileName': name, 'certificateName': name})
    # a re-upload keeps the record's name (the app sends the brand line as cfName); cfPhoto is the uploadFile path,
    # and the list and the detail load fileUrl as it is, so it is the kept picture's address
    cert.update({'fileUrl': picture_url(req.param('cfPhoto')), 'status': 0, 'auditRemark': ''})
    return ok({'id': str(cert['id'])}, '提交成功')


@route(r'.*/v3/engineer/removeEngineerCert')
def remove_cert(req, m):
    user, error = need_login(req)
    if error:
        return error
    removed = STORE.delete('certificates', id=req.param('certId') or req.param('id'), userId=user['id'])
    return ok(None, '删除成功') if removed else fail('证书不存在')


# ---------- skills ----------
def node_row(node, user):
    row = {k: node[k] for k in ('skillTreeNodeId', 'parentNodeId', 'value', 'nodeType', 'dictionaryId')}
    row['isChoose'] = '1' if STORE.first('mastery_skills', userId=user['id'], skillTreeNodeId=node['skillTreeNodeId']) else '0'
    return row


@route(r'.*/server/skill/engineerMasterySkill')
def mastery_skill(req, m):
    """The children of a node of the skill tree ("root" for the first level), marked when chosen."""
    user, error = need_login(req)
    if error:
        return error
    parent = req.param('parentNodeId') or 'root'
    nodes = [node_row(n, user) for n in STORE.find('skill_nodes', parentNodeId=parent)]
    return ok({'skillTreeNodeList': nodes})


def parent_of(node_id):
    node = STORE.first('skill_nodes', skillTreeNodeId=node_id)
    return node and node['parentNodeId']


def clear_chosen(user, parent):
    for chosen in list(STORE.find('mastery_skills', userId=user['id'])):
        if parent_of(chosen['skillTreeNodeId']) == parent:
            STORE.delete('mastery_skills', userId=user['id'], skillTreeNodeId=chosen['skillTreeNodeId'])


def node_of(item):
    """The tree node an item names by skillTreeNodeId; for a name of the engineer's own, the 其他 node under its parent."""
    if STORE.first('skill_nodes', skillTreeNodeId=item.get('skillTreeNodeId')):
        return item['skillTreeNodeId']
    other = STORE.first('skill_nodes', parentNodeId=item.get('parentNodeId'), value='其他')
    return other and other['skillTreeNodeId']


OWN_NAMES = ('selfFirstValue', 'selfSecondValue', 'selfThirdValue')


@route(r'.*/server/skill/saveMasterySkill', 'POST')
def save_mastery_skill(req, m):
    """The chosen skills: a JSON list of {skillTreeNodeId, selfThirdValue} (the third level's screen), or the skill
    picker's object (TecenologyBean) whose saveSkillDTOList holds tree nodes and the engineer's own names
    (self*Value) under their parentNodeId. They replace the earlier choice under the same parent (and, when
    editing, under originalSecondTypeId)."""
    user, error = need_login(req)
    if error:
        return error
    sent = req.json if isinstance(req.json, dict) else {'saveSkillDTOList': req.json}
    items = [item for item in sent.get('saveSkillDTOList') or [] if isinstance(item, dict) and node_of(item)]
    if not items:
        return fail('请选择技能')
    for parent in set(parent_of(node_of(item)) for item in items) | {sent.get('originalSecondTypeId')} - {None}:
        clear_chosen(user, parent)
    for item in items:
        chosen = {'userId': user['id'], 'skillTreeNodeId': node_of(item)}
        chosen.update({key: item[key] for key in OWN_NAMES if item.get(key)})
        STORE.insert('mastery_skills', chosen)
    return ok()


@route(r'.*/server/skill/deleteSkill')
def delete_skill(req, m):
    """Nothing chosen under the node: its earlier choice is removed."""
    user, error = need_login(req)
    if error:
        return error
    clear_chosen(user, req.param('parentNodeId'))
    return ok()


@route(r'.*/server/skill/masterySkillList')
def mastery_skill_list(req, m):
    """The chosen third-level skills grouped under their first and second levels."""
    user, error = need_login(req)
    if error:
        return error
    groups = {}
    for chosen in STORE.find('mastery_skills', userId=user['id']):
        path, node = [], STORE.first('skill_nodes', skillTreeNodeId=chosen['skillTreeNodeId'])
        while node:
            path.insert(0, node['value'])
            node = STORE.first('skill_nodes', skillTreeNodeId=node['parentNodeId'])
        first, second, third = [chosen.get(key) or (path[i] if i < len(path) else '') for i, key in enumerate(OWN_NAMES)]
        group = groups.setdefault((first, second), {'firstValue': first, 'secondValue': second, 'values': []})
        group['values'].append(third)
    return ok([{'firstValue': g['firstValue'], 'secondValue': g['secondValue'], 'thirdValue': ','.join(g['values'])} for g in groups.values()])


# ---------- education ----------
# The review states the education screen tells by status (0, 4 under review; 2, 3, 6 refused); a passed record shows its degree.
EDU_HEADERS = {0: '审核中', 4: '审核中', 2: '审核失败', 3: '审核失败', 6: '审核失败'}


def education_of(user):
    """The engineer's education with the headerName the profile shows for it and its certificate photo's address."""
    edu = STORE.first('educations', userId=user['id'])
    return edu and dict(edu, headerName=EDU_HEADERS.get(edu.get('status'), edu.get('degree')),
                        imageUrl=picture_url(edu['imageId']) if edu.get('imageId') else edu.get('imageUrl'))


@route(r'.*/engineer/saveEduBackground', 'POST')
def save_edu_background(req, m):
    user, error = need_login(req)
    if error:
        return error
    # The editor sends the record as an object under "eduBackground" beside the userId.
    sent = req.param('eduBackground')
    sent = sent if isinstance(sent, dict) else {}
    value = lambda key: sent.get(key, req.param(key))
    if not (value('schoolName') or '').strip():
        return fail('请填写学校名称')
    edu = STORE.first('educations', userId=user['id']) or STORE.insert('educations', {'userId': user['id']})
    for key in ('headerName', 'schoolName', 'degree', 'entranceTime', 'graduationTime', 'majorName', 'certificateName', 'imageId', 'imageUrl'):
        if value(key) is not None:
            edu[key] = value(key)
    edu['status'] = 0
    edu['eduReason'] = ''
    return ok(None, '提交成功，请等待审核')


# ---------- reviews ----------
@route(r'.*/server/(v3/ticket|enterprise)/evaluateTicketList')
def evaluate_ticket_list(req, m):
    """Reviews of the engineer's finished orders of one kind (evaluateType 2 good, 1 middle, 0 bad);
    pageSize 0 asks for all of them."""
    user, error = need_login(req)
    if error:
        return error
    rows = [r for r in STORE.find('evaluations', userId=user['id']) if str(r['evaluateType']) == str(req.param('evaluateType', r['evaluateType']))]
    if str(req.param('pageSize', '')) != '0':
        rows = page(rows, req, page_names=('pageIndex', 'page'), size_names=('pageSize', 'size'))
    return ok(as_json_text({'ticketItemList': rows}))


# ---------- uploads, version, god beans, custom skills ----------
@route(r'.*/v3/uploadFileController/common/uploadFile', 'POST')
def upload_file(req, m):
    """Keeps an uploaded picture (multipart) and answers its path inside BaseBean's body text."""
    user, error = need_login(req)
    if error:
        return error
    if not req.files:
        return fail('请选择要上传的文件')
    name, data = next(iter(req.files.values()))
    path = '/upload/%s/%s.png' % (req.param('fileType') or 'file', uuid.uuid4().hex)
    STORE.insert('uploads', {'userId': user['id'], 'fileName': name, 'size': len(data), 'fullFilePath': path})
    keep_file(data, path, picture_url(path))
    return ok(as_json_text({'fullFilePath': path, 'fileName': name}), '上传成功')


@route(r'.*/server/version/userVersionInfo')
def user_version_info(req, m):
    version = STORE.first('app_versions', platform='android') or {}
    return ok(as_json_text({'lastVersion': version.get('lastVersion'), 'limitVersion': version.get('limitVersion')}))


@route(r'.*/v3/score/iosHeAndroid/show')
def god_bean_show(req, m):
    """Whether the god-bean (积分) entry shows in the personal centre, and its page."""
    user, error = need_login(req)
    if error:
        return error
    entry = STORE.first('god_bean_entry') or {}
    return ok(as_json_text(entry))


@route(r'.*/server/skill/customSkill')
def custom_skill(req, m):
    """The engineer's own wording for an "other" skill node (empty when none was saved)."""
    user, error = need_login(req)
    if error:
        return error
    node = req.param('skillTreeNodeId')
    saved = STORE.first('custom_skills', userId=user['id'], skillTreeNodeId=node) or {'skillTreeNodeId': node}
    return ok({k: v for k, v in saved.items() if k != 'userId'})


@route(r'.*/server/skill/saveCustomSkill', 'POST')
def save_custom_skill(req, m):
    user, error = need_login(req)
    if error:
        return error
    node = req.param('skillTreeNodeId')
    if not node or not STORE.first('skill_nodes', skillTreeNodeId=node):
        return fail('技能不存在')
    saved = STORE.first('custom_skills', userId=user['id'], skillTreeNodeId=node) or \
        STORE.insert('custom_skills', {'userId': user['id'], 'skillTreeNodeId': node})
    for key in ('selfFirstValue', 'selfSecondValue', 'selfThirdValue'):
        saved[key] = req.param(key, saved.get(key))
    return ok()


@route(r'.*/server/engineer/detail')
def engineer_detail(req, m):
    """The profile preview: the engineer's profile with the counts and averages of their reviews."""
    user, error = need_login(req)
    if error:
        return error
    reviews = STORE.find('evaluations', userId=user['id'])
    count = lambda kind: sum(1 for r in reviews if str(r['evaluateType']) == kind)
    average = lambda key: ('%.1f' % (sum(float(r['engineerScore'][key]) for r in reviews) / len(reviews))) if reviews else None
    certificates = [cert_row(c) for c in STORE.find('certificates', userId=user['id'])]
    # the name customers see: the surname and 工程师, as the sign-up list shows an engineer (SignUpAdapyer); 工号 is the user id (个人信息)
    appellation = (user['fullName'][:1] + '工程师') if user.get('fullName') else user.get('nickName')
    return ok({'nickName': user.get('nickName'), 'appellation': appellation, 'jobNumber': str(user['id']),
               'headPortrait': user.get('headPortrait'), 'introduction': user.get('introduction'),
               'workLife': user.get('workLife'), 'company': user.get('company'), 'orderNum': str(len(reviews)),
               'goodNum': str(count('2')), 'midNum': str(count('1')), 'badNum': str(count('0')),
               'praiseRate': ('%.2f' % (100.0 * count('2') / len(reviews))) if reviews else '',
               'levelName': 'STAR', 'levelNum': str(min(5, 1 + count('2') // 5)),
               'avgSatisfactionScore': average('satisfaction'), 'avgSpecialityScore': average('speciality'),
               'eduBackgroundBean': education_of(user),
               'engineerCertificateList': [{'id': c['id'], 'cfName': c['fileName'], 'imageUrl': c.get('fileUrl')} for c in certificates],
               'certOriginList': certificates})


# ---------- receiving address ----------
@route(r'.*/supplier/gaDistrictInfo/findAll')
def district_find_all(req, m):
    """Provinces (diLevel 2), or the cities (3) and districts (4) under diParentId, in the supplier envelope."""
    level = str(req.param('diLevel', '2'))
    rows = [r for r in STORE.table('districts') if str(r['diLevel']) == level and
            (level == '2' or str(r['diParentId']) == str(req.param('diParentId')))]
    return {'success': True, 'msg': '操作成功', 'data': as_json_text([{k: r[k] for k in ('id', 'diCname', 'diCode')} for r in rows])}


@route(r'.*/v3/engineer/saveOrUpdate/receiveAddress', 'POST')
def save_receive_address(req, m):
    user, error = need_login(req)
    if error:
        return error
    detail = (req.param('aiDetailedAddress') or '').strip()
    if not detail or not req.param('aiDistrictName'):
        return fail('请填写完整的收货地址')
    district = STORE.first('districts', id=req.param('aiDistrictId'))
    user.update({'receiveLocation': req.param('aiDistrictName'), 'receiveAddress': detail,
                 'receiveDistrictCode': district['diCode'] if district else req.param('aiDistrictCode')})
    return ok(None, '保存成功')


# ---------- account settings ----------
@route(r'.*/server/user/changePhoneNumber', 'POST')
def change_phone_number(req, m):
    """The new number must carry the code the SMS route sent to it; it then becomes the login phone."""
    user, error = need_login(req)
    if error:
        return error
    phone = req.param('changePhonenumber') or req.param('phonenumber')
    if not phone or not STORE.first('codes', target=phone, code=req.param('code')):
        return fail('验证码错误')
    if any(u is not user and u.get('phone') == phone for u in STORE.table('users')):
        return fail('该手机号已被注册')
    user['phone'] = phone
    return ok(None, '修改成功')


@route(r'.*/v3/recive/update(Message)?Status')
def receive_status(req, m):
    """The engineer's order-receiving switch (userReceiveStatus) or message switch (updateMessageStatus)."""
    user, error = need_login(req)
    if error:
        return error
    if m.group(1):
        user['userReceiveMessage'] = req.param('updateMessageStatus')
    else:
        user['userReceiveStatus'] = req.param('userReceiveStatus')
    return ok()


# ---------- the boss host's bank directory (banks and their branches) ----------
@route(r'.*/api/us-uaa/oauth/token', 'POST')
def boss_token(req, m):
    """A client-credentials token for the bank directory, or a password-grant token for a service account the
    server is configured with (boss_accounts {username, password}: the file service's uploads), valid two hours."""
    grant = req.param('grant_type')
    if grant == 'password':
        if not STORE.first('boss_accounts', username=req.param('username'), password=req.param('password')):
            return 400, {'error': 'invalid_grant', 'error_description': '用户名或密码错误'}
    elif grant != 'client_credentials':
        return 400, {'error': 'unsupported_grant_type'}
    token = uuid.uuid4().hex
    STORE.insert('boss_tokens', {'token': token, 'issued': time.time()})
    return {'access_token': token, 'token_type': 'bearer', 'expires_in': 7200}


def boss_authorised(req):
    row = STORE.first('boss_tokens', token=req.token())
    return row is not None and time.time() < row['issued'] + 7200


def bank_row(bank):
    return {'id': str(bank['id']), 'biBankCname': bank['biBankCname'], 'biBankCode': bank.get('biBankCode'),
            'biInterBankNo': bank.get('biInterBankNo')}


@route(r'.*/api/us-upms/goBankInfo/findAll')
def boss_banks(req, m):
    """The banks (records without a parent)."""
    if not boss_authorised(req):
        return 401, {'success': False, 'message': '未授权', 'data': None}
    banks = [bank_row(b) for b in STORE.table('boss_banks') if not b.get('biParentId')]
    return {'success': True, 'message': '操作成功', 'data': as_json_text(banks)}


@route(r'.*/api/us-upms/goBankInfo/listForBank')
def boss_branches(req, m):
    """The branches of one bank, filtered by name and paged by current/size."""
    if not boss_authorised(req):
        return 401, {'success': False, 'message': '未授权', 'data': None}
    word = req.param('biBankCname') or ''
    rows = [bank_row(b) for b in STORE.find('boss_banks', biParentId=req.param('biParentId'))
            if word in b['biBankCname']]
    size = int(req.param('size', '20') or 20)
    current = max(int(req.param('current', '1') or 1), 1)
    paging = {'records': as_json_text(rows[(current - 1) * size: current * size]), 'total': len(rows), 'size': size,
              'current': current, 'pages': (len(rows) + size - 1) // size}
    return {'success': True, 'message': '操作成功', 'data': as_json_text(paging)}


# ---------- closing the account: open orders first ----------
# Orders (the myorder area's 'myorders') still running for the engineer: everything but sign-ups, finished and cancelled ones.
CLOSED_STATUSES = ('报名中', '完成', '项目完成', '取消', '维权中')


@route(r'.*/v3/ticket/checkForOpenOrders')
def check_for_open_orders(req, m):
    """body "true" while the engineer has orders still running (the account can't be closed), "false" when none."""
    user, error = need_login(req)
    if error:
        return error
    running = [o for o in STORE.find('myorders', userId=user['id']) if o.get('ticketStatus') not in CLOSED_STATUSES]
    if running:
        return ok('true', '您还有%d个未完成的订单，暂不能注销账号' % len(running))
    return ok('false', '')


# ---------- personalised settings (expected order types, work areas, order amount) ----------
@route(r'.*/server/(engineer|enterprise)/personalitySettings', 'POST')
def personality_settings(req, m):
    """Kept on the engineer (read back by view/info) or on the team's enterprise (read back by enterpriseInfo)."""
    user, error = need_login(req)
    if error:
        return error
    target = user
    if m.group(1) == 'enterprise':
        target = STORE.first('bill_enterprises', userId=user['id'], departmentId=req.param('departmentId'))
        if not target:
            return fail('企业信息不存在')
    for key in ('expectType', 'workArea', 'moneyLimitText'):
        if req.param(key) is not None:
            target[key] = req.param(key)
    return ok(None, '保存成功')


# ---------- the enterprise account's password, phone and email ----------
@route(r'.*/server/enterprise/changePassword', 'POST')
def enterprise_change_password(req, m):
    """The enterprise's login checks the same registered password as the personal one."""
    return update_password(req, m)


@route(r'.*/server/(v2/)?enterprise/changePhoneNumber', 'POST')
def enterprise_change_phone(req, m):
    """v2: the enterprise's administrator changes its login phone and names the contact; without v2 a
    second account of the team (employeeId) changes its phone. The new number must carry the code sent to it."""
    user, error = need_login(req)
    if error:
        return error
    phone = req.param('changePhonenumber')
    if not phone or not STORE.first('codes', target=phone, code=req.param('code')):
        return fail('验证码错误')
    if any(u is not user and u.get('phone') == phone for u in STORE.table('users')):
        return fail('该手机号已被注册')
    if m.group(1):
        enterprise = STORE.first('bill_enterprises', userId=user['id'])
        if not enterprise:
            return fail('企业信息不存在')
        user['phone'] = phone
        enterprise.update({'contactName': req.param('fullName'), 'contactPhone': phone})
    else:
        account = STORE.first('bill_second_engineers', employeeId=req.param('employeeId'))
        if not account:
            return fail('账号不存在')
        account['phonenumber'] = phone
    return ok(None, '修改成功')


@route(r'.*/api/EmailVerification/sendEmail', 'POST')
def send_email_code(req, m):
    """Mails a 4-digit code to the address (kept in 'codes' like the SMS codes; /standin/sms shows it)."""
    user, error = need_login(req)
    if error:
        return error
    email = (req.param('accessEmail') or '').strip()
    if '@' not in email:
        return fail('请输入正确的邮箱')
    STORE.delete('codes', target=email)
    STORE.insert('codes', {'target': email, 'code': '%04d' % (uuid.uuid4().int % 10000)})
    return ok(None, '验证码已发送')


@route(r'.*/(supplier/userBase/updateEmail|server/enterprise/bindingEmail)', 'POST')
def bind_email(req, m):
    """Binds the address the code was mailed to: the engineer's email, or the team enterprise's."""
    user = user_of(req)
    if not user:
        return {'success': False, 'msg': '登录已失效，请重新登录', 'data': None}
    email = (req.param('emailAddress') or '').strip()
    if not STORE.first('codes', target=email, code=req.param('emailCode')):
        return {'success': False, 'msg': '验证码错误', 'data': None}
    STORE.delete('codes', target=email)
    if m.group(1).startswith('server'):
        enterprise = STORE.first('bill_enterprises', userId=user['id'])
        if not enterprise:
            return {'success': False, 'msg': '企业信息不存在', 'data': None}
        enterprise['enterpriseEmail'] = email
    else:
        user['email'] = email
    return {'success': True, 'msg': '绑定成功', 'data': None}


# ---------- the engineer's supplier company, and joining an enterprise by its QR code ----------
def supply(success, msg, data=None):
    """The supplier envelope read through SupplyBean: data carries its JSON as text."""
    return {'success': success, 'msg': msg, 'data': None if data is None else as_json_text(data)}


@route(r'.*/(elrevex-)?supplier/rbEngineerInfo/myCompany')
def my_company(req, m):
    """The approved company (the lingzhu area's 'lingzhu_companies') the engineer runs, if any."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', userId=user['id'], ciApprovalStatus='21')
    applied = STORE.first('company_applications', userId=user['id'], valid=True)
    logo = company and company.get('logoUrl')
    return supply(True, '查询成功', {
        'realName': user.get('isRealname') == '1', 'applyCompany': bool(company or applied),
        'rbCompanyInfoId': company and str(company['id']),
        'checkCompanyInfo': bool(company and company.get('ciIntroduction')),
        'companyLogoAttachment': {'caFileUrl': logo} if logo else None})


@route(r'.*/supplier/weMessage/getJoinHistory', 'POST')
def join_history(req, m):
    """The engineer's latest application to join the enterprise (approvalStatus 11 waiting, 21 joined,
    22 refused); an empty status when there is none."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company_id = str(req.param('itrmCompanyInfoId') or '')
    if not STORE.first('lingzhu_companies', id=company_id):
        return supply(False, '企业不存在')
    applications = STORE.find('join_applications', userId=user['id'], itrmCompanyInfoId=company_id)
    latest = applications[-1] if applications else {}
    return supply(True, '查询成功', {'itrmCompanyInfoId': company_id, 'approvalStatus': latest.get('approvalStatus', '')})


@route(r'.*/supplier/weMessage/createEngineerApplicant', 'POST')
def create_engineer_applicant(req, m):
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company_id = str(req.param('itrmCompanyInfoId') or '')
    if not STORE.first('lingzhu_companies', id=company_id):
        return supply(False, '企业不存在')
    name = (req.param('applicantName') or '').strip()
    if not name:
        return supply(False, '请输入真实姓名')
    if any(a['approvalStatus'] in ('11', '21') for a in STORE.find('join_applications', userId=user['id'], itrmCompanyInfoId=company_id)):
        return supply(False, '您已申请加入该企业，请勿重复申请')
    STORE.insert('join_applications', {'userId': user['id'], 'itrmCompanyInfoId': company_id, 'applicantName': name,
                                       'applicantEbEngineerId': req.param('applicantEbEngineerId'),
                                       'operationType': req.param('operationType'), 'approvalStatus': '11', 'createTime': now()})
    return supply(True, '申请已提交，请等待企业审核')


# ---------- the team enterprise's bank card (MyBankCardActivity, role 1001) ----------
def my_enterprise(req, user):
    return STORE.first('bill_enterprises', userId=user['id'], departmentId=req.param('departmentId'))


@route(r'.*/server/bankCard/enterpriseCardInfo')
def enterprise_card_info(req, m):
    user, error = need_login(req)
    if error:
        return error
    enterprise = my_enterprise(req, user)
    if not enterprise:
        return fail('企业信息不存在')
    card = STORE.first('enterprise_cards', departmentId=enterprise['departmentId'])
    if not card:
        return fail('您还没有绑定银行卡')
    return ok({k: v for k, v in card.items() if k != 'departmentId'})


@route(r'.*/server/bankCard/saveEnterpriseCard', 'POST')
def save_enterprise_card(req, m):
    """One card per enterprise: binding again replaces it."""
    user, error = need_login(req)
    if error:
        return error
    enterprise = my_enterprise(req, user)
    if not enterprise:
        return fail('企业信息不存在')
    number = (req.param('cardId') or '').replace(' ', '')
    if not number.isdigit() or not 16 <= len(number) <= 19:
        return fail('请输入正确的银行卡号')
    STORE.delete('enterprise_cards', departmentId=enterprise['departmentId'])
    STORE.insert('enterprise_cards', {'departmentId': enterprise['departmentId'], 'cardId': number,
                                      'bankName': req.param('bankName'), 'cardUserName': req.param('cardUserName'),
                                      'subbranchBank': req.param('subbranchBank')})
    return ok(None, '绑定成功')


# ---------- changing the card a withdrawal is paid to ----------
@route(r'.*/v3/engineer/updateWithdrawInfo')
def update_withdraw_info(req, m):
    """The withdrawal (withdrawId) is now paid to the engineer's default card."""
    user, error = need_login(req)
    if error:
        return error
    item = STORE.first('withdraw_items', withdrawApplyItemID=req.param('withdrawId'), userId=user['id'])
    card = STORE.first('bank_cards', userId=user['id'], isDefault='1')
    if not item:
        return fail('提现记录不存在')
    if not card:
        return fail('请先选择银行卡')
    item.update({'cardId': card['id'], 'withdrawCategory': req.param('withdrawCategory')})
    return ok(None, '修改成功')


# ---------- share prizes: points earned by sharing unlock prizes of the catalogue ----------
# 'integral_accounts' {userId, invitationNo, selfIntegral, friendIntegral, spent, isLuck}; 'prize_catalog' {prizeId, ...};
# an unlocked prize becomes one of the user's 'prizes' (the elmisc area's exchange list) until it is exchanged.
def integral_of(user):
    account = STORE.first('integral_accounts', userId=user['id'])
    if not account:
        account = STORE.insert('integral_accounts', {'userId': user['id'], 'invitationNo': 'YQ%d' % user['id'],
                                                     'selfIntegral': 0, 'friendIntegral': 0, 'spent': 0, 'isLuck': '0'})
    return account


@route(r'.*/server/prize/integralAccountInfo')
def integral_account_info(req, m):
    user, error = need_login(req)
    if error:
        return error
    account = integral_of(user)
    waiting = [p for p in STORE.find('prizes', userId=user['id']) if not p.get('exchangeId')]
    return ok({'integral': account['selfIntegral'] + account['friendIntegral'] - account['spent'],
               'selfIntegral': account['selfIntegral'], 'friendIntegral': account['friendIntegral'],
               'invitationNo': account['invitationNo'], 'isLuck': account['isLuck'], 'isExchange': '1' if waiting else '0'})


@route(r'.*/server/prize/allExchangePrize')
def all_exchange_prize(req, m):
    user, error = need_login(req)
    if error:
        return error
    return ok([{k: p[k] for k in ('prizeId', 'prizeName', 'prizePrice', 'prizeNum', 'prizeImageUrl')}
               for p in STORE.table('prize_catalog')])


SHARE_POINTS = 10


@route(r'.*/server/shareInfo')
def share_info(req, m):
    """A share of the invitation (WeChat): recorded, and it earns the sharer's own points."""
    user, error = need_login(req)
    if error:
        return error
    STORE.insert('share_records', {'userId': user['id'], 'createTime': now()})
    integral_of(user)['selfIntegral'] += SHARE_POINTS
    return ok(None, '分享成功')


@route(r'/+share/invite\.html', 'GET')
def invite_page(req, m):
    """The invite page (SharePrize2Activity): the engineer's invitation code, and buttons calling the screen's
    JavaScript interfaces share (the WeChat share panel) and rule (the rules page)."""
    import html
    account = STORE.first('integral_accounts', invitationNo=req.param('code'))
    if not account:
        return 404, '<html><head><meta charset="utf-8"></head><body><p>邀请码不存在</p></body></html>'
    code = html.escape(account['invitationNo'])
    return ('<html><head><meta charset="utf-8"><title>邀请有大礼</title></head><body><h3>我的邀请码</h3><p>%s</p>'
            '<button onclick="share.share(\'%s\')">分享给好友</button><button onclick="rule.rule(\'\')">查看规则</button>'
            '</body></html>' % (code, code))


@route(r'.*/server/prize/unlockPrize')
def unlock_prize(req, m):
    """Spends the prize's points on it; message "success" is what the screen checks."""
    user, error = need_login(req)
    if error:
        return error
    prize = STORE.first('prize_catalog', prizeId=req.param('prizeId'))
    if not prize or prize['prizeNum'] <= 0:
        return fail('奖品已兑完')
    account = integral_of(user)
    if account['selfIntegral'] + account['friendIntegral'] - account['spent'] < prize['prizePrice']:
        return fail('积分不足')
    account['spent'] += prize['prizePrice']
    prize['prizeNum'] -= 1
    STORE.insert('prizes', {'userId': user['id'], 'prizeName': prize['prizeName'], 'prizeImageUrl': prize['prizeImageUrl'],
                            'prizeId': prize['prizeId']})
    return ok(None, 'success')


# ---------- id card pictures for the YouFu payment account (UpImageIdentityActivity) ----------
@route(r'.*/v3/api/youfu/picUpload', 'POST')
def youfu_pic_upload(req, m):
    """Keeps one side of the id card; its code (the body) is what the screen hands on."""
    user, error = need_login(req)
    if error:
        return error
    if not req.files:
        return fail('请选择要上传的图片')
    name, data = next(iter(req.files.values()))
    if not data:
        return fail('图片为空，请重新选择')
    # The code is the picture's id: ShengBianYunActivity sends it back as the number idCardPic1Id/idCardPic2Id.
    picture = STORE.insert('identity_pictures', {'userId': user['id'], 'fileName': req.param('fileName') or name, 'size': len(data)})
    return ok(str(picture['id']), '上传成功')
