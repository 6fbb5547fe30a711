# Routes of the obscreens area: the older (OB) screens on https://portal.example - login, settings
# (password, version check, taking orders, messages) and notes.
# Tables: users (the start area's accounts: phone, password),
# ob_versions {type, versionName, downloadUrl}, ob_handbook {name, url}, ob_handbook_reads {userId, engineerStatus, twelve, secret}.
# The OB clients name the engineer by a GetTokenUtils token (see ob_user) and encrypt passwords with
# DESCoderUtil (DES/ECB/PKCS5, base64) under each screen's key.
import base64, subprocess, urllib.parse

from server import route, STORE

TOKEN_KEY = 'YOUR_KEY'                 # GetTokenUtils
LOGIN_KEY = 'DES_KEY_PLACEHOLDER'      # LoginBiz
PASSWORD_KEY = 'CHANGEME'              # ChangePwdActivity_1


def des_text(text, key):
    """Undoes DESCoderUtil.encrypt (base64 of DES/ECB/PKCS5 under the key's first 8 bytes); None when it is not one."""
    try:
        data = base64.b64decode(urllib.parse.unquote(text or '').replace(' ', '+'))
        return subprocess.run(['openssl', 'enc', '-d', '-des-ecb', '-K', key.encode('utf-8')[:8].hex(), '-provider', 'legacy',
                               '-provider', 'default'], input=data, capture_output=True, check=True).stdout.decode('utf-8')
    except (ValueError, subprocess.CalledProcessError, UnicodeDecodeError):
        return None


def ob_user(req):
    """The engineer id a GetTokenUtils token (base64 of DESCoderUtil.encrypt("id;;millis;;suffix")) names, or id=."""
    token = req.param('token')
    if token:
        try:
            plain = des_text(base64.b64decode(urllib.parse.unquote(token).replace(' ', '+')).decode('ascii'), TOKEN_KEY)
        except ValueError:
            plain = None
        if plain:
            return plain.split(';;')[0]
    return req.param('id')


def flag(ok, description):
    """The older clients' result: flag success / fail and a description."""
    return {'flag': 'success' if ok else 'fail', 'description': description}


# ---------- login ----------
@route(r'/webspringproj/Engineer/login')
def login(req, m):
    """nickname is the phone, password DES-encrypted; the answer is the engineer (LoginEntity), or a description alone."""
    user = STORE.first('users', phone=req.param('nickname'))
    if not user or user.get('password') != des_text(req.param('password'), LOGIN_KEY):
        return {'description': '用户名或密码错误'}
    return {'id': str(user['id']), 'mobiletel': user['phone'], 'nickname': user.get('nickName'),
            'realname': user.get('fullName'), 'sex': user.get('sex'), 'email': user.get('email'),
            'identiflag': int(user.get('isRealname') or 0), 'userReceiveMessage': int(user.get('updateMessageStatus', 1)),
            'userReceiveStatus': int(user.get('userReceiveStatus', 1)), 'flag': 'success'}


# ---------- settings ----------
@route(r'/webspringproj/Engineer/updatePassword1')
def change_password(req, m):
    user = STORE.first('users', id=ob_user(req))
    old, new = des_text(req.param('password'), PASSWORD_KEY), des_text(req.param('repassword'), PASSWORD_KEY)
    if not user:
        return flag(False, '用户不存在')
    if old != user.get('password'):
        return flag(False, '旧密码错误')
    if not new:
        return flag(False, '新密码不能为空')
    user['password'] = new
    return flag(True, '修改成功')


@route(r'/webspringproj/AppVersionController/appversion')
def app_version(req, m):
    """The newest version of the app type asked for (type=1: the engineer's app)."""
    rows = [v for v in STORE.table('ob_versions') if str(v.get('type', '1')) == str(req.param('type', '1'))]
    newest = max(rows, key=lambda v: [int(p) for p in v['versionName'].split('.')]) if rows else {}
    return {'versionName': newest.get('versionName'), 'downloadUrl': newest.get('downloadUrl')}


# ---------- notes (the engineer's handbook and agreements) ----------
@route(r'/v3/HandBookSController/handbook')
def handbook(req, m):
    """Where each note and agreement is read: one page per entry of ob_handbook."""
    return {row['name']: row['url'] for row in STORE.table('ob_handbook')}


@route(r'/v3/HandBookSController/handBookStatus')
def handbook_status(req, m):
    """Which notes the engineer has read ("1") or not ("0")."""
    row = STORE.first('ob_handbook_reads', userId=req.param('id')) or {}
    return {'engineerStatus': str(row.get('engineerStatus', '0')), 'twelve': str(row.get('twelve', '0')),
            'secret': str(row.get('secret', '0'))}


def mark_read(req, field):
    """Records that the engineer (id=) has read or signed one note."""
    user_id = req.param('id')
    if not user_id or not STORE.first('users', id=user_id):
        return flag(False, '用户不存在')
    row = STORE.first('ob_handbook_reads', userId=user_id) or STORE.insert('ob_handbook_reads', {'userId': user_id})
    row[field] = '1'
    return flag(True, '')


@route(r'/v3/HandBookSController/updateEngineerHandbookStatus')
def read_handbook(req, m):
    return mark_read(req, 'engineerStatus')


@route(r'/v3/HandBookSController/updateTwelveStatus')
def read_rules(req, m):
    return mark_read(req, 'twelve')


@route(r'/v3/HandBookSController/updateSecretStatus')
def sign_secrecy(req, m):
    return mark_read(req, 'secret')


# ---------- settings: taking orders and receiving messages ----------
def switch(req, field, on_text, off_text):
    user = STORE.first('users', id=ob_user(req))
    value = req.param(field)
    if not user:
        return flag(False, '用户不存在')
    if value not in ('0', '1'):
        return flag(False, '参数错误')
    user[field] = int(value)
    return flag(True, on_text if value == '1' else off_text)


@route(r'/webspringproj/ReciveOrderController/updateStatus')
def receive_orders(req, m):
    return switch(req, 'userReceiveStatus', '已开启接单', '已关闭接单')


@route(r'/+recive/updateMessageStatus')
def receive_messages(req, m):
    return switch(req, 'updateMessageStatus', '已开启消息接收', '已关闭消息接收')


# ---------- the engineer's news (kuai xun) study task on the notes screen ----------
@route(r'/v3/KuaiXun100/Info')
def news_task(req, m):
    """engineerId's news study task (ob_news_tasks): its subject, whether it's passed and its id; else why there's none."""
    task = STORE.first('ob_news_tasks', engineerId=req.param('engineerId'))
    if not task:
        return flag(False, '暂无快讯任务')
    return dict(flag(True, ''), taskSubject=task['taskSubject'], taskState=task['taskState'],
                kuaixunTaskId=task['kuaixunTaskId'])
