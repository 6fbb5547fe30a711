"""Routes of the other EL screens: password reset by SMS code, prizes, notices and
activity messages, collected demands and the achievement summary."""
import base64, time
from server import route, page, user_of, STORE


def des_decrypt(text, key):
    """Undoes DESCoderUtil.encrypt (DES/ECB/PKCS5, Base64) with the screen's key."""
    from cryptography.hazmat.decrepit.ciphers.algorithms import TripleDES
    from cryptography.hazmat.primitives.ciphers import Cipher, modes
    k = key.encode('utf-8')[:8]
    decryptor = Cipher(TripleDES(k * 3), modes.ECB()).decryptor()
    data = decryptor.update(base64.b64decode(text)) + decryptor.finalize()
    return data[:-data[-1]].decode('utf-8')


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def user_by_phone(phone):
    return next((u for u in STORE.table('users') if str(u.get('phone')) == str(phone)), None)


# ---------- password reset by SMS (codes are kept by the start area's sendSmsCode in 'codes') ----------
def code_ok(phone, code):
    return bool(phone) and bool(code) and STORE.first('codes', target=phone, code=code) is not None


@route(r'/supplier/userRegister/resetPasswordBySms', 'POST')
def reset_password(req, m):
    phone, code = req.param('phonenumber'), req.param('code')
    if not code_ok(phone, code):
        return {'result': 'fail', 'code': '-1', 'message': '验证码错误'}
    user = user_by_phone(phone)
    if user is None:
        return {'result': 'fail', 'code': '-2', 'message': '该手机号未注册'}
    password = des_decrypt(req.param('resetPassword'), 'CHANGEME')
    if password == user.get('password'):
        return {'result': 'fail', 'code': '-3', 'message': '新密码没有发生改变'}
    user['password'] = password
    STORE.delete('codes', target=phone)
    return {'result': 'success', 'code': '0', 'message': '密码已重置'}


# ---------- prizes ----------
@route(r'/server/prize/exchangePrizeList', 'GET')
def prize_list(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    prizes = [p for p in STORE.find('prizes', userId=user['id']) if not p.get('exchangeId')]
    return {'result': 'success', 'message': 'ok', 'body': {
        'luckDrawIdArray': ','.join(str(p['id']) for p in prizes),
        'prizeList': [{'prizeName': p['prizeName'], 'prizeImageUrl': p['prizeImageUrl']} for p in prizes]}}


@route(r'/server/prize/exchangePrize', 'POST')
def prize_exchange(req, m):
    user = user_of(req)
    if user is None:
        return {'code': '-1', 'message': '请先登录'}
    ids = [i for i in str(req.param('luckDrawIdArray') or '').split(',') if i]
    prizes = [p for p in STORE.find('prizes', userId=user['id']) if str(p['id']) in ids and not p.get('exchangeId')]
    if not prizes:
        return {'code': '-2', 'message': '没有可兑换的奖品'}
    exchange = STORE.insert('prize_exchanges', {'userId': user['id'], 'contacts': req.param('contacts'),
                                                'contactInformation': req.param('contactInformation'),
                                                'email': req.param('email'), 'address': req.param('address'),
                                                'prizeIds': [p['id'] for p in prizes], 'createTime': now()})
    for p in prizes:
        p['exchangeId'] = exchange['id']
    return {'code': '0', 'message': '提交成功'}


# ---------- notices and activity messages ----------
def messages(req, table):
    rows = sorted(STORE.table(table), key=lambda r: r.get('updateTime', ''), reverse=True)
    engineer = req.param('ebEngineerId')
    for r in rows:
        read = engineer and STORE.first('message_reads', messageId=r['id'], userId=engineer)
        r['isRead'] = '1' if read else '0'
        r['messageFlag'] = 1 if read else 0
    index = int(req.param('pageIndex') or 1)
    body = rows[(index - 1) * 10: index * 10]
    return {'result': 'success', 'message': 'ok', 'messageSum': str(sum(1 for r in rows if r['isRead'] == '0')), 'body': body}


@route(r'/informMessage/v3/view/info', 'GET')
def notice_list(req, m):
    return messages(req, 'notices')


@route(r'/activityMessage/v3/view/info', 'GET')
def activity_message_list(req, m):
    return messages(req, 'activity_messages')


@route(r'/activityMessage/v3/save/message', None)
@route(r'/messageSum/v3/updateNotMessageIsRead', None)
def message_read(req, m):
    message_id, user_id = req.param('id') or req.param('messageId') or req.param('activityMessageId'), req.param('ebEngineerId') or req.param('userId')
    if message_id and user_id and not STORE.first('message_reads', messageId=message_id, userId=user_id):
        STORE.insert('message_reads', {'messageId': message_id, 'userId': user_id})
    return {'result': 'success', 'message': 'ok'}


# ---------- collected demands ----------
@route(r'/engineer/demandCollect/list', None)
def collect_list(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    ids = [c['ticketId'] for c in STORE.find('demand_collects', userId=user['id'], collectStatus='1')]
    rows = [d for d in STORE.table('collected_demands') if d['ticketId'] in ids]
    return {'result': 'success', 'message': 'ok', 'body': page(rows, req, page_names=('pageIndex', 'page'), size_names=('pageSize', 'size'))}


@route(r'/engineer/demandCollect/save', None)
def collect_save(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    status = str(req.param('collectStatus', '1'))
    for ticket in [t for t in str(req.param('ticketIds') or req.param('ticketId') or '').split(',') if t]:
        row = STORE.first('demand_collects', userId=user['id'], ticketId=ticket)
        if row:
            row['collectStatus'] = status
        else:
            STORE.insert('demand_collects', {'userId': user['id'], 'ticketId': ticket, 'collectStatus': status})
    return {'result': 'success', 'message': '取消收藏成功' if status == '0' else '收藏成功'}


# ---------- achievement summary ----------
@route(r'/v3/performance/view/info', None)
def performance(req, m):
    user = user_of(req)
    engineer = req.param('ebEngineerId') or req.param('employeeId') or (user and user['id'])
    row = STORE.first('performance', userId=engineer)
    if row is None:
        return {'result': 'fail', 'message': '暂无业绩'}
    body = dict(row)
    reviews = STORE.find('reviews', userId=engineer)
    for kind, field in (('GOOD', 'goodNum'), ('MID', 'midNum'), ('BAD', 'badNum')):
        body[field] = str(sum(1 for r in reviews if r['level'] == kind))
    body['praiseRate'] = '%.2f' % (100.0 * int(body['goodNum']) / len(reviews)) if reviews else ''
    return {'result': 'success', 'message': 'ok', 'body': body}


# ---------- companies the engineer filters demands by ----------
@route(r'/service/v2/engineer/demandFilter', 'GET')
def demand_filter_list(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    return {'result': 'success', 'message': 'ok', 'body': [f['demandFilter'] for f in STORE.find('demand_filters', userId=user['id'])]}


@route(r'/service/v2/engineer/demandFilter', 'POST')
def demand_filter_add(req, m):
    user = user_of(req)
    name = (req.param('demandFilter') or '').strip()
    if user is None or not name:
        return {'result': 'fail', 'message': '请输入公司名称' if user else '请先登录'}
    if not STORE.first('demand_filters', userId=user['id'], demandFilter=name):
        STORE.insert('demand_filters', {'userId': user['id'], 'demandFilter': name})
    return {'result': 'success', 'message': 'ok'}


@route(r'/service/v2/engineer/demandFilter/_remove', 'POST')
def demand_filter_remove(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    STORE.delete('demand_filters', userId=user['id'], demandFilter=req.param('demandFilter'))
    return {'result': 'success', 'message': 'ok'}


# ---------- customer service: a staff member is allotted to each user (the one with the fewest users), kept for later ----------
@route(r'/server/customerService/allotCustomerService', None)
def allot_customer_service(req, m):
    user = user_of(req)
    if user is None:
        return {'result': 'fail', 'message': '请先登录'}
    user_id = str(req.param('userId') or user['id'])
    allotted = STORE.first('service_allotments', userId=user_id)
    staff = allotted and STORE.first('service_staff', staffName=allotted['staffName'])
    if not staff:
        online = [s for s in STORE.table('service_staff') if s.get('status') == '1']
        if not online:
            return {'result': 'fail', 'message': '客服暂时不在线，请稍后再试'}
        staff = min(online, key=lambda s: len(STORE.find('service_allotments', staffName=s['staffName'])))
        STORE.insert('service_allotments', {'userId': user_id, 'staffName': staff['staffName'], 'createTime': now()})
    return {'result': 'success', 'message': 'ok', 'body': {
        'staffName': staff['staffName'], 'staffname': staff['staffName'], 'status': staff['status'],
        'message': staff.get('welcome', ''), 'remind': staff.get('remind', '')}}


@route(r'/server/v3/user/userInfoList', None)
def user_info_list(req, m):
    """The chat profiles (avatar, name) of the user ids asked for: service staff or users."""
    if user_of(req) is None:
        return {'result': 'fail', 'message': '请先登录'}
    body = []
    for user_id in [i for i in str(req.param('userIdArray') or '').split(',') if i]:
        staff = STORE.first('service_staff', staffName=user_id)
        user = staff or STORE.first('users', id=user_id)
        if user:
            body.append({'userId': user_id, 'nickName': user.get('nickName'), 'appellation': user.get('appellation') or user.get('nickName'),
                         'headPortrait': user.get('headPortrait')})
    return {'result': 'success', 'message': 'ok', 'body': body}
