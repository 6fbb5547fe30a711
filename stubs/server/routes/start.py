# Routes of the start area: accounts (register, password / SMS / email login, sessions, logout),
# SMS and email codes, the engineer's login profile, and enterprise email / password recovery.
# Tables: users, sessions {token, userId}, codes {target, code}, companies.
import base64, json, random, urllib.parse, uuid

from server import route, user_of, STORE


def supply(success, msg, data=None):
    """The supplier envelope the app reads through SupplyBean: success, msg, data."""
    return {'success': success, 'msg': msg, 'data': data}


def decode64(text):
    try:
        # a '+' of the base64 text arrives as a space when the query was not escaped
        return base64.b64decode((text or '').replace(' ', '+')).decode('utf-8')
    except ValueError:
        return ''


def send_code(target):
    """Keeps a new 4-digit code (FindPasswordActivity and ChangePhoneActivity take 4 digits) for a phone number or email (the last one sent counts)."""
    STORE.delete('codes', target=target)
    code = '%04d' % random.randint(0, 9999)
    STORE.insert('codes', {'target': target, 'code': code})
    return code


def code_ok(target, code):
    return bool(target) and bool(code) and STORE.first('codes', target=target, code=code) is not None


def session_for(user):
    """The user's session token; a user who has none gets a new one."""
    session = STORE.first('sessions', userId=user['id'])
    if not session:
        session = STORE.insert('sessions', {'token': uuid.uuid4().hex, 'userId': user['id']}, id_field='token')
    return session['token']


def token_answer(user):
    return {'access_token': session_for(user), 'token_type': 'bearer', 'refresh_token': uuid.uuid4().hex,
            'expires_in': '43199', 'scope': 'app'}


def refused(message):
    """OAuth refuses a grant with 400; the app turns a 400 into its own wrong-password message."""
    return 400, {'error': 'invalid_grant', 'error_description': message}


@route(r'/supplier/oauth/token')
def oauth_token(req, m):
    """Login. username is a JSON {loginType, userType, username}; password is base64 (the password or the SMS code)."""
    try:
        login = json.loads(urllib.parse.unquote(req.param('username', '')))
    except ValueError:
        login = {'loginType': 'MOBILE_PASSWORD', 'username': req.param('username', '')}
    kind, name, secret = login.get('loginType'), str(login.get('username', '')), decode64(req.param('password'))

    def grant(user):
        """The token answer; the account acts as the person or the enterprise it logged in as."""
        if login.get('userType') in ('PERSONAL', 'ENTERPRISE'):
            user['loginType'] = login['userType']
        return token_answer(user)

    if kind == 'MOBILE_SMS':
        user = STORE.first('users', phone=name)
        if not user or not code_ok(name, secret):
            return refused('验证码错误')
        STORE.delete('codes', target=name)
        return grant(user)
    if kind == 'EMAIL_PASSWORD':
        company = STORE.first('companies', email=name)
        if not company or company.get('password') != secret:
            return refused('邮箱或密码错误')
        return grant(STORE.first('users', id=company['userId']))
    user = STORE.first('users', phone=name)
    if not user or user.get('password') != secret:
        return refused('用户名或密码错误')
    return grant(user)


@route(r'/supplier/userRegister/sendSmsCode', 'POST')
def send_sms_code(req, m):
    """Answers in both envelopes the code view reads: SupplyBean (success, msg) and result / message."""
    phone = req.param('accessPhonenumber') or req.param('mobile') or req.param('phone')
    if not phone or not str(phone).isdigit() or len(str(phone)) != 11:
        return dict(supply(False, '手机号码格式错误'), result='fail', message='手机号码格式错误')
    send_code(str(phone))
    return dict(supply(True, '验证码已发送'), result='success', message='验证码已发送')


@route(r'/supplier/userRegister/checkSmsCode', 'POST')
def check_sms_code(req, m):
    """data: MOBILE_EXISTED (registered: go on to log in), INVALID_SMS_CODE, or MOBILE_NOT_EXISTED (go on to register)."""
    phone, code = str(req.param('mobile', '')), str(req.param('smsCode', ''))
    if not code_ok(phone, code):
        return supply(True, '验证码错误', 'INVALID_SMS_CODE')
    if STORE.first('users', phone=phone):
        return supply(True, '该手机号已注册', 'MOBILE_EXISTED')
    return supply(True, '验证通过', 'MOBILE_NOT_EXISTED')


@route(r'/supplier/userRegister/save', 'POST')
def register(req, m):
    phone, password = str(req.param('mobile', '')), decode64(req.param('password'))
    if not phone or not password:
        return supply(False, '请输入手机号和密码')
    if STORE.first('users', phone=phone):
        return supply(False, '该手机号已注册')
    user = STORE.insert('users', {'phone': phone, 'password': password, 'userType': req.param('userType', 'PERSONAL'),
                                  'nickName': phone[-4:], 'isRealname': '0', 'engineerType': '1',
                                  'refree': req.param('recommendMobile', '')})
    return supply(True, '注册成功', str(user['id']))


def login_profile(user):
    """The zx (account) and yx (engineer) objects LoginReturn reads."""
    zx = {'userId': str(user['id']), 'access_token': session_for(user), 'phonenumber': user.get('phone'),
          'eMail': user.get('email'), 'fullName': user.get('fullName'), 'nickName': user.get('nickName'),
          'sex': user.get('sex'), 'isRealname': user.get('isRealname', '0'), 'engineerType': user.get('engineerType', '1'),
          'employeeId': user.get('employeeId'), 'workLife': user.get('workLife'), 'introduction': user.get('introduction'),
          'isBindWechatAccount': '1' if user.get('wechatUnionid') and user.get('wechatBound') is not False else '0',
          'headPortrait': user.get('headPortrait'), 'role': user.get('role'), 'loginName': user.get('loginName'),
          'acount': user.get('hxAccount'), 'hxPassword': user.get('hxPassword')}
    team = STORE.first('bill_enterprises', userId=user['id']) or {}
    zx.update({k: team.get(k) for k in ('departmentId', 'enterpriseMark', 'enterpriseName')})
    # the order region ({id, name}, saved by the region screens) and the good fields ({id, domainname}: obparts.py's ob_engineer_domains)
    zx.update({'orderRegion': user.get('orderRegion') or [], 'domainNameList': [
        {'id': str(d['id']), 'domainname': d['name']} for d in STORE.table('ob_domains')
        if STORE.first('ob_engineer_domains', engineerId=user['id'], domainId=d['id'])]})
    return {'zx': zx, 'yx': {'id': str(user['id'])}}


@route(r'/api/v3/engineer/detail\.json')
def engineer_detail(req, m):
    user = user_of(req)
    if not user:
        return {'result': 'fail', 'message': '登录已失效，请重新登录'}
    return {'result': 'success', 'message': '', 'body': login_profile(user)}


def supplier_user(user):
    """What SupLoginBean reads: the supplier account, its engineer and (for an enterprise admin) its company."""
    kind = user.get('loginType') or user.get('userType', 'PERSONAL')
    data = {'id': str(user['id']), 'userType': kind, 'engineerOfNb': {'id': str(user['id'])}}
    company = STORE.first('companies', userId=user['id'])
    if company and kind == 'ENTERPRISE':
        data.update({'ciName': company['companyName'], 'ubEmail': company.get('email'), 'rbCompanyInfoId': str(company['id'])})
    admin = STORE.first('administrators', userId=user['id'])
    if admin:
        # an enterprise's administrator: the login offers the choice between the person and the enterprise
        managed = STORE.first('companies', id=admin['rbCompanyInfoId']) or {}
        data['administratorOfB3'] = {'id': str(admin['id']), 'rbCompanyInfoId': str(admin['rbCompanyInfoId']),
                                     'ciName': managed.get('companyName'), 'eiCode': admin.get('eiCode')}
        data.setdefault('ciName', managed.get('companyName'))
    return data


@route(r'/supplier(-api)?/userBase/currentUser')
def current_user(req, m):
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    return supply(True, 'ok', supplier_user(user))


def session_user(req):
    """The user of the request's token, or of the accessToken the app sends in the body."""
    user = user_of(req)
    if not user and req.param('accessToken'):
        session = STORE.first('sessions', token=str(req.param('accessToken')).split(' ')[-1])
        user = STORE.first('users', id=session['userId']) if session else None
    return user


@route(r'/supplier/userBase/updateLoginType', 'POST')
def update_login_type(req, m):
    """Switches the logged-in account between the person and its enterprise (only an enterprise's admin may)."""
    user, kind = session_user(req), req.param('userType')
    if not user:
        return supply(False, '登录已失效，请重新登录')
    if kind not in ('PERSONAL', 'ENTERPRISE'):
        return supply(False, '身份类型错误')
    if kind == 'ENTERPRISE' and not STORE.first('companies', userId=user['id']):
        return supply(False, '您还不是企业管理员')
    user['loginType'] = kind
    return supply(True, '切换成功')


@route(r'/supplier/userBase/setAdmainByToken', 'POST')
def set_admin_by_token(req, m):
    user = session_user(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    return supply(True, 'ok', supplier_user(user))


@route(r'/supplier/userBase/logout')
def logout(req, m):
    """AccountManageActivity reads success / msg, LoginoutReceiver result / message: both envelopes."""
    user = user_of(req)
    if not user:
        return dict(supply(False, '未登录'), result='fail', message='未登录')
    STORE.delete('sessions', token=req.token())
    return dict(supply(True, '退出成功'), result='success', message='退出成功')


@route(r'/standin/sms')
def sms_inbox(req, m):
    """The stand-in's SMS / mail box: the last code kept for a phone number or email (what the user would receive)."""
    row = STORE.first('codes', target=req.param('target', ''))
    return {'target': req.param('target', ''), 'code': row['code'] if row else None}


# ---------- enterprise: email and password recovery ----------

@route(r'/supplier-service/companyRegister/verify/forgetEmail', 'POST')
def verify_forget_email(req, m):
    company = STORE.first('companies', companyName=req.param('companyName', ''))
    if not company or company.get('adminPhone') != str(req.param('phone', '')):
        return supply(False, '企业名称与管理员手机号不匹配')
    return supply(True, 'ok')


@route(r'/supplier-service/userRegister/sendSmsCode', 'POST')
def send_sms_code_service(req, m):
    return send_sms_code(req, m)


@route(r'/supplier-service/companyRegister/forgetEmail', 'POST')
def forget_email(req, m):
    company = STORE.first('companies', companyName=req.param('companyName', ''))
    phone = str(req.param('phone', ''))
    if not company or company.get('adminPhone') != phone:
        return supply(False, '企业名称与管理员手机号不匹配')
    if not code_ok(phone, str(req.param('phoneCode', ''))):
        return supply(False, '验证码错误')
    STORE.delete('codes', target=phone)
    bound = '1' if company.get('email') else '0'
    return supply(True, '', {'bindEmail': bound, 'email': company.get('email'), 'companyId': str(company['id'])})


@route(r'/supplier(-api)?/companyRegister/sendEmailCode', 'POST')
def send_email_code(req, m):
    email = str(req.param('email', ''))
    if '@' not in email:
        return supply(False, '请您输入正确的邮箱')
    send_code(email)
    return supply(True, '验证码已发送至邮箱')


@route(r'/supplier/companyRegister/bindEmail', 'POST')
def bind_email(req, m):
    email, company = str(req.param('email', '')), STORE.first('companies', id=req.param('companyId', ''))
    if not company:
        return supply(False, '企业不存在')
    if not code_ok(email, str(req.param('smsCode', ''))):
        return supply(False, '验证码错误')
    if STORE.first('companies', email=email):
        return supply(False, '该邮箱已被绑定')
    STORE.delete('codes', target=email)
    company['email'] = email
    return supply(True, '邮箱绑定成功')


@route(r'/supplier-api/companyRegister/verify/forgetPassword', 'POST')
def verify_forget_password(req, m):
    company = STORE.first('companies', companyName=req.param('companyName', ''))
    if not company or company.get('email') != req.param('email'):
        return supply(False, '企业名称与邮箱不匹配')
    return supply(True, 'ok')


@route(r'/supplier-api/companyRegister/checkSmsCode', 'POST')
def check_email_code(req, m):
    if not code_ok(str(req.param('email', '')), str(req.param('smsCode', ''))):
        return supply(False, '验证码错误')
    return supply(True, '')


@route(r'/supplier-api/companyRegister/forgetPassword', 'POST')
def forget_password(req, m):
    email = str(req.param('email', ''))
    company = STORE.first('companies', companyName=req.param('companyName', ''), email=email)
    if not company:
        return supply(False, '企业名称与邮箱不匹配')
    if not code_ok(email, str(req.param('smsCode', ''))):
        return supply(False, '验证码错误')
    password = decode64(req.param('password'))
    if len(password) < 6 or password != decode64(req.param('confirmPassword')):
        return supply(False, '两次密码不一致，请重新输入')
    STORE.delete('codes', target=email)
    company['password'] = password
    return supply(True, '密码已重置')


# ---------- chat account reset and the push device token ----------

@route(r'/v3/update/updateHxAccount')
def update_hx_account(req, m):
    """Resets the user's chat password (the app's chat login failed); '#' or an empty code gets a new one."""
    user = user_of(req)
    if not user:
        return {'result': 'fail', 'message': '登录已失效，请重新登录'}
    code = str(req.param('hxAccountCode') or '')
    user.setdefault('hxAccount', 'hx' + str(user.get('phone') or user['id']))
    user['hxPassword'] = uuid.uuid4().hex[:8] if code in ('', '#') else code
    return {'result': 'success', 'message': 'ok',
            'body': json.dumps({'account': user['hxAccount'], 'password': user['hxPassword']})}


@route(r'/server/xgPush/getDeviceToken')
def push_device_token(req, m):
    """Keeps the push device token of the phone number (one token per phone, the last one counts)."""
    user = user_of(req)
    phone, token = str(req.param('phonenumber') or ''), str(req.param('deviceToken') or '')
    if not user:
        return {'result': 'fail', 'message': '登录已失效，请重新登录'}
    if not phone or not token:
        return {'result': 'fail', 'message': '缺少手机号或设备号'}
    STORE.delete('device_tokens', phonenumber=phone)
    STORE.insert('device_tokens', {'phonenumber': phone, 'deviceToken': token, 'accessId': req.param('accessId'),
                                   'userId': user['id']})
    return {'result': 'success', 'message': 'ok'}
