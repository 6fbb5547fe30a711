"""Routes of the other EL screens: password reset by SMS code, prizes, notices and
activity messages, collected demands, the achievement summary, WeChat sign-in and binding,
the documents and H5 pages the screens open."""
import base64, json, time, urllib.parse, uuid
from server import route, page, user_of, keep_file, STORE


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
    # and the market's demands (market.py's tickets) the engineer collected, with the sign-ups as the market shows them
    for ticket in [t for t in STORE.table('tickets') if t['ticketId'] in ids]:
        signups = STORE.find('ticket_signups', ticketId=ticket['ticketId'])
        mine = any(str(s['userId']) == str(user['id']) for s in signups)
        rows.append(dict(ticket, signUpNumber=str(len(signups)), isSignedForMe='1' if mine else '0'))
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


# ---------- WeChat sign-in: WeChat's OAuth api (api.weixin.qq.com), then the app's own binding and login ----------
# wechat_grants: the codes the WeChat app hands back when its user confirms ({code, openid, unionid, nickname});
# a code is good once. wechat_tokens: the access/refresh tokens WeChat issued for an openid.
def wechat_error(code, message):
    return {'errcode': code, 'errmsg': message}


def wechat_token_for(grant):
    token = STORE.insert('wechat_tokens', {'access_token': uuid.uuid4().hex, 'refresh_token': uuid.uuid4().hex,
                                           'openid': grant['openid'], 'unionid': grant['unionid']}, id_field='access_token')
    return {'access_token': token['access_token'], 'expires_in': 7200, 'refresh_token': token['refresh_token'],
            'openid': grant['openid'], 'scope': 'snsapi_userinfo', 'unionid': grant['unionid']}


@route(r'/sns/oauth2/access_token', 'GET')
def wechat_access_token(req, m):
    grant = STORE.first('wechat_grants', code=req.param('code') or '')
    if grant is None or grant.get('used'):
        return wechat_error(40029, 'invalid code')
    grant['used'] = True
    return wechat_token_for(grant)


@route(r'/sns/oauth2/refresh_token', 'GET')
def wechat_refresh_token(req, m):
    token = STORE.first('wechat_tokens', refresh_token=req.param('refresh_token') or '')
    if token is None:
        return wechat_error(40030, 'invalid refresh_token')
    STORE.delete('wechat_tokens', refresh_token=token['refresh_token'])
    return wechat_token_for(token)


@route(r'/sns/auth', 'GET')
def wechat_check_token(req, m):
    ok = STORE.first('wechat_tokens', access_token=req.param('access_token') or '', openid=req.param('openid') or '')
    return wechat_error(0, 'ok') if ok else wechat_error(40001, 'invalid credential')


@route(r'/sns/userinfo', 'GET')
def wechat_user_info(req, m):
    token = STORE.first('wechat_tokens', access_token=req.param('access_token') or '', openid=req.param('openid') or '')
    if token is None:
        return wechat_error(40001, 'invalid credential')
    grant = STORE.first('wechat_grants', openid=token['openid']) or {}
    return {'openid': token['openid'], 'unionid': token['unionid'], 'nickname': grant.get('nickname', ''),
            'headimgurl': grant.get('headimgurl', '')}


def wechat_user(unionid, user_type=None):
    """The account the WeChat unionid is bound to (bill's unbind sets wechatBound False)."""
    for user in STORE.table('users'):
        if unionid and user.get('wechatUnionid') == unionid and user.get('wechatBound') is not False \
                and (user_type is None or user.get('userType', 'PERSONAL') == user_type):
            return user
    return None


@route(r'/supplier/userRegister/checkBindStatus', 'POST')
def wechat_bind_status(req, m):
    """WxBindBean: data tells whether the WeChat account is bound to a phone account yet."""
    unionid = req.param('credentialKey')
    if req.param('type') != 'WECHAT' or not unionid:
        return {'success': False, 'msg': '微信授权失败，请重试', 'data': False}
    return {'success': True, 'msg': 'ok', 'data': wechat_user(unionid) is not None}


@route(r'/supplier/userRegister/bindSecretKey', 'POST')
def wechat_bind(req, m):
    """Binds the WeChat unionid (credentialKey) to the account of the phone number."""
    unionid, phone = req.param('credentialKey'), req.param('mobile')
    if req.param('type') != 'WECHAT' or not unionid:
        return {'success': False, 'msg': '微信授权失败，请重试', 'data': None}
    user = user_by_phone(phone) if phone else None
    if user is None:
        return {'success': False, 'msg': '该手机号未注册', 'data': None}
    other = wechat_user(unionid)
    if other is not None and other is not user:
        return {'success': False, 'msg': '该微信已绑定其他账号', 'data': None}
    user.update({'wechatUnionid': unionid, 'wechatBound': True})
    return {'success': True, 'msg': '绑定成功', 'data': None}


def session_of(user):
    session = STORE.first('sessions', userId=user['id'])
    if not session:
        session = STORE.insert('sessions', {'token': uuid.uuid4().hex, 'userId': user['id']}, id_field='token')
    return session['token']


@route(r'/supplier/oauth/token')
def wechat_login(req, m):
    """The WECHAT login: username is a JSON {loginType, userType, username: the unionid}, password the
    base64 of the url-encoded unionid. Other logins are the start area's (handed on)."""
    try:
        login = json.loads(urllib.parse.unquote(req.param('username', '')))
    except ValueError:
        login = {}
    if not isinstance(login, dict) or login.get('loginType') != 'WECHAT':
        from server import ROUTES
        later = [f for _, rx, f in ROUTES[[r[2] for r in ROUTES].index(wechat_login) + 1:] if rx.match(req.path)]
        return later[0](req, m) if later else (404, {'error': 'not_found'})
    unionid = str(login.get('username', ''))
    try:
        password = urllib.parse.unquote(base64.b64decode((req.param('password') or '').replace(' ', '+')).decode('utf-8'))
    except ValueError:
        password = ''
    user = wechat_user(unionid)
    if user is None or password != unionid:
        return 400, {'error': 'invalid_grant', 'error_description': '该微信未绑定账号'}
    return {'access_token': session_of(user), 'token_type': 'bearer', 'refresh_token': uuid.uuid4().hex,
            'expires_in': '43199', 'scope': 'app'}


@route(r'/api/wechat/employeeLogin', 'GET')
def wechat_employee_login(req, m):
    """An enterprise employee's login by the WeChat bound to the account; the body carries the login
    fields both flat (WechatSelectActivity) and as zx / yx (WXEntryActivity)."""
    user = wechat_user(req.param('unionid'), 'EMPLOYEE')
    if user is None:
        return {'result': 'fail', 'message': '该微信未绑定员工账号'}
    zx = {'userId': str(user['id']), 'access_token': session_of(user), 'phonenumber': user.get('phone'),
          'nickName': user.get('nickName'), 'role': user.get('role'), 'employeeId': user.get('employeeId'),
          'departmentId': user.get('departmentId'), 'enterpriseName': user.get('enterpriseName'),
          'loginName': user.get('loginName'), 'isBindWechatAccount': '1'}
    return {'result': 'success', 'message': 'ok', 'body': dict(zx, zx=zx, yx={'id': str(user['id'])})}


# ---------- documents and pages the screens open ----------
def pdf_document(title):
    """A one-page PDF whose page shows the title."""
    text = title.encode('latin-1', 'replace')
    stream = b'BT /F1 18 Tf 72 720 Td (' + text.replace(b'(', b'[').replace(b')', b']') + b') Tj ET'
    objects = [b'<< /Type /Catalog /Pages 2 0 R >>', b'<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
               b'<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>',
               b'<< /Length %d >>\nstream\n' % len(stream) + stream + b'\nendstream',
               b'<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    out, offsets = b'%PDF-1.4\n', []
    for i, body in enumerate(objects):
        offsets.append(len(out))
        out += b'%d 0 obj\n' % (i + 1) + body + b'\nendobj\n'
    xref = len(out)
    out += b'xref\n0 %d\n0000000000 65535 f \n' % (len(objects) + 1) + b''.join(b'%010d 00000 n \n' % o for o in offsets)
    return out + b'trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objects) + 1, xref)


@route(r'.*\.pdf', 'GET')
def pdf_file(req, m):
    """The PDF files the app downloads (the cloud account introduction, an order's SOP file)."""
    return 200, pdf_document(req.path.rsplit('/', 1)[-1])


@route(r'/+share/rule\.html', 'GET')
def lottery_rules(req, m):
    """The lottery rules page of the share prize screen, from the store's rule lines."""
    rules = ''.join('<li>%s</li>' % r['text'] for r in sorted(STORE.table('lottery_rules'), key=lambda r: r['order']))
    return '<html><head><meta charset="utf-8"><title>抽奖规则</title></head><body><ol>%s</ol></body></html>' % rules


# ---------- the engineer's order area (CustomThree3Activity), named by a GetTokenUtils token ----------
def ob_token_user(req):
    """The user a GetTokenUtils token names: base64 of base64 of DES("id;;millis;;suffix")."""
    try:
        inner = base64.b64decode(urllib.parse.unquote(req.param('token') or '').replace(' ', '+')).decode('utf-8')
        return STORE.first('users', id=des_decrypt(inner, 'YOUR_KEY').split(';;')[0])
    except (ValueError, UnicodeDecodeError, IndexError):
        return None


@route(r'.*/v3/Engineer/saveRegion', 'GET')
def save_region(req, m):
    user = ob_token_user(req)
    if user is None:
        return {'flag': 'fail', 'description': '请先登录'}
    cities = [STORE.first('ob_cities', id=i) for i in str(req.param('city') or '').split(',') if i]
    if not cities or None in cities:
        return {'flag': 'fail', 'description': '请选择接单城市'}
    # the one shape of the order region on the user record: a list of {id, name} (each route answers it in its caller's form)
    province = STORE.first('ob_provinces', id=req.param('orderRegion')) or {}
    user.update({'orderRegion': [{'id': str(c['id']), 'name': c['name']} for c in cities], 'provinceId': req.param('orderRegion'),
                 'provinceName': province.get('name')})
    return {'flag': 'success', 'description': '接单区域保存成功'}


@route(r'/supplier-api/userRegister/(sendSmsCode|checkSmsCode)', 'POST')
def supplier_api_codes(req, m):
    """ForgetpwActivity2 sends and checks its SMS codes under /supplier-api: the same as the start area's /supplier ones."""
    from server import ROUTES
    path = '/supplier/userRegister/' + m.group(1)
    for method, rx, fn in ROUTES:
        if fn is not supplier_api_codes and method in (None, 'POST') and rx.match(path):
            return fn(req, rx.match(path))
    return 404, {'code': 404, 'message': 'no such route: ' + path}


# ---------- the H5 site's pages the web screens open (ShenmaClauseContentActivity, MyAchievementActivity) ----------
@route(r'/+((?:Help|AboutUS|register|tax|version|insurance)/[\w/]+\.html)', 'GET')
def h5_page(req, m):
    """A page of the store's h5_pages ({path, title, text}); the insurance pages name the order they were opened for."""
    page_row = STORE.first('h5_pages', path=m.group(1))
    if page_row is None:
        return 404, '<html><body>页面不存在</body></html>'
    order = req.param('ticketId')
    text = page_row['text'] + ('<p>工单：%s</p>' % order if order else '')
    return '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (
        page_row['title'], page_row['title'], text)


@route(r'/api/us-basic/fileInfo/upload', 'POST')
def file_upload(req, m):
    """Okhttp3Utils.postHttpFile: keeps the uploaded file and answers its FileBean (as JSON text in data)."""
    if 'file' not in req.files:
        return {'success': False, 'msg': '请选择要上传的文件', 'data': None}
    name, data = req.files['file']
    user = user_of(req)
    row = STORE.insert('uploaded_files', {'userId': user and user['id'], 'fiOriginalName': name, 'size': len(data)})
    row['id'] = str(row['id'])
    row['fiUrlStorage'] = row['fiUrlAccess'] = 'https://files.example/upload/%s/%s' % (row['id'], urllib.parse.quote(name))
    keep_file(data, row['fiUrlAccess'])
    return {'success': True, 'msg': '上传成功', 'data': json.dumps(
        {k: row[k] for k in ('id', 'fiOriginalName', 'fiUrlStorage', 'fiUrlAccess')}, ensure_ascii=False)}


@route(r'.*/v3/WcCustMessageController/updateIsRead', 'GET')
def order_news_read(req, m):
    """OrderNewsAdapter marks a message of the message centre (the obparts area's ob_messages) read."""
    row = STORE.first('ob_messages', id=req.param('weMessageId') or '')
    if row is None:
        return {'flag': 'fail', 'description': '没有这条消息'}
    row.update({'readBit': 1, 'isRead': 1})
    return {'flag': 'success', 'description': '已读'}
