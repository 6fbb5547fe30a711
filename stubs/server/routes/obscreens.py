# Routes of the obscreens area: the older (OB) screens on https://portal.example - login, settings
# (password, version check, taking orders, messages) and notes.
# Tables: users (the start area's accounts: phone, password),
# ob_versions {type, versionName, downloadUrl}, ob_handbook {name, url, title, content}, ob_handbook_reads {userId, engineerStatus, twelve, secret}.
# The OB clients name the engineer by a GetTokenUtils token (see ob_user) and encrypt passwords with
# DESCoderUtil (DES/ECB/PKCS5, base64) under each screen's key.
import base64, subprocess, time, urllib.parse

import server
from server import route, STORE

TOKEN_KEY = 'YOUR_KEY'                 # GetTokenUtils
LOGIN_KEY = 'DES_KEY_PLACEHOLDER'      # LoginBiz
PASSWORD_KEY = 'CHANGEME'              # ChangePwdActivity_1
PHONE_KEY = b'YOUR_DES_KEY'[:8]        # ChangePhoneActivity decrypts the login's mobiletel with it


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
    """nickname is the phone, password DES-encrypted; the answer is the engineer (LoginEntity, mobiletel DES-encrypted), or a description alone."""
    user = STORE.first('users', phone=req.param('nickname'))
    if not user or user.get('password') != des_text(req.param('password'), LOGIN_KEY):
        return {'description': '用户名或密码错误'}
    return {'id': str(user['id']), 'mobiletel': server.des_encrypt(user['phone'], PHONE_KEY), 'nickname': user.get('nickName'),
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


@route(r'/notes/[\w.-]+\.html')
def note_page(req, m):
    """A note's page: the ob_handbook entry (or app parameter) whose address it is, with its title and text."""
    rows = [(r.get('url'), r) for r in STORE.table('ob_handbook')] + [(r.get('paramValue'), r) for r in STORE.table('app_params')]
    row = next((r for url, r in rows if r.get('content') and urllib.parse.urlsplit(url or '').path == req.path), None)
    if not row:
        return 404, html_page('页面不存在', '<p>页面不存在</p>')
    return html_page(row['title'], '<h1>%s</h1><p>%s</p>' % (row['title'], row['content']))


@route(r'/forms/receipt\.html')
def receipt_page(req, m):
    """An order's receipt (回执单), the page its schDeliveriesCommitUrl names: the ob_orders record of schId= (or orderScheduleId=)."""
    row = STORE.first('ob_orders', id=req.param('schId') or req.param('orderScheduleId'))
    if not row:
        return 404, html_page('页面不存在', '<p>页面不存在</p>')
    lines = [('工单编号', row['id']), ('工单名称', row.get('orderTitle')), ('服务内容', row.get('serviceContent')),
             ('服务地点', (row.get('inceptProvince') or '') + (row.get('inceptCity') or '')), ('到场时间', row.get('arriveTime'))]
    return html_page('回执单', '<h1>回执单</h1>' + ''.join('<p>%s：%s</p>' % (k, v or '') for k, v in lines))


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


# ---------- recruitments (招聘信息): all of them, newest first, page by page ----------
@route(r'/webspringproj/wirecruiment/pageList')
def recruitment_page(req, m):
    """The obparts area's ob_recruitments not hidden, newest first, 10 a page (page 1-based); past the last page: []."""
    rows = sorted([r for r in STORE.table('ob_recruitments') if not r.get('hidebit')],
                  key=lambda r: r.get('createTime') or 0, reverse=True)
    number = max(int(req.param('page') or 1), 1)
    shown = rows[(number - 1) * 10: number * 10]
    return {'wiRecruitments': shown} if shown else []


# ---------- real name: what the engineer (id=) has verified ----------
@route(r'/webspringproj/Engineer/identityInfo')
def identity_info(req, m):
    """The verified name and ID card number; empty while the engineer has none verified."""
    user = STORE.first('users', id=req.param('id')) or {}
    verified = str(user.get('isRealname')) == '1'
    return {'realname': (user.get('fullName') or '') if verified else '', 'idCard': (user.get('idNumber') or '') if verified else ''}


# ---------- the engineer's own order (ob_orders of the obparts area): leaving an internship, the receipt forms ----------
def own_order(req):
    """The order orderScheduleId= the GetTokenUtils token's engineer holds, or None."""
    engineer = ob_user(req)
    row = STORE.first('ob_orders', id=req.param('orderScheduleId'))
    return row if row and engineer and str(row.get('engineerId')) == str(engineer) else None


@route(r'/v3/InternShip/cancelRegist')
def cancel_internship(req, m):
    """Takes the engineer off an internship order not yet started (serviceStep 0); the order is open again."""
    row = own_order(req)
    if not row or not row.get('isInternShip'):
        return flag(False, '工单不存在')
    if row.get('serviceStep', 0) != 0:
        return flag(False, '工单已开始服务，不能删除')
    row.update({'engineerId': None, 'serviceStatus': None, 'orderStatus': None})
    return flag(True, '已删除该工单')


@route(r'/v3/OrderDetail/getSacaForms')
def receipt_forms(req, m):
    """Where the order's receipt is filled in and the QR code the customer scans to confirm it points."""
    row = own_order(req)
    if not row:
        return flag(False, '工单不存在')
    return {'schDeliveriesCommitUrl': row.get('schDeliveriesCommitUrl') or '',
            'schDeliveriesVerifyUrl': row.get('schDeliveriesVerifyUrl') or ''}


# ---------- an order's deliverables and attachments (DocumentActivity) ----------
# Tables: ob_deliverables {schId, deliverableLinkName, deliverableLink, jumpFlag (0 web page, 1 upload, 3 QR code),
# jumpPageFlag (2: the finishing photos), viewOrEdit (2: view only)}, ob_documents {schId, attachmentName, createTime}.
def deliverables(req):
    return [{k: r.get(k) for k in ('deliverableLinkName', 'deliverableLink', 'jumpFlag', 'jumpPageFlag', 'viewOrEdit')}
            for r in STORE.find('ob_deliverables', schId=req.param('schId'))]


@route(r'/v3/orderSchedule/engineer/deliverable/list')
def deliverable_list(req, m):
    """The order's deliverables; none means the order takes the plain receipt and attachments instead."""
    rows = deliverables(req)
    return {'result': 'success', 'body': rows} if rows else {'result': 'fail', 'message': '该工单无交付物模板'}


@route(r'/v3/orderSchedule/engineer/deliverable')
def deliverable_pages(req, m):
    """The order's deliverable pages (those opened on the web, jumpFlag 0)."""
    return {'result': 'success', 'body': [r for r in deliverables(req) if r['jumpFlag'] == 0]}


@route(r'/v3/OrderDetail/fileList')
def attachments(req, m):
    """The attachments and files uploaded to order schId, oldest first."""
    rows = STORE.find('ob_documents', schId=req.param('schId')) + STORE.find('ob_schedule_files', schId=req.param('schId'))
    return [{'attachmentName': r['attachmentName'], 'createTime': r.get('createTime')}
            for r in sorted(rows, key=lambda r: r.get('createTime') or '')]


# ---------- the finishing photos (完单照片) of an order: its photo list template and the photos uploaded ----------
# Tables: ob_templates {id, schId, deliverableName, deliverableCount, isRequired "1", remarks, picList (sample photos, JSON text)},
# ob_schedule_files {id, schId, fileUrl, attachmentName, fileType, templateDetailId (set once submitted), createTime}.
def file_view(f):
    return {'id': str(f['id']), 'fileId': str(f['id']), 'fileUrl': f['fileUrl'], 'attachmentName': f.get('attachmentName'),
            'fileType': f.get('fileType', 'jpg'), 'templateDetailId': f.get('templateDetailId')}


@route(r'/v3/template/fileList')
def finishing_photos(req, m):
    """Each photo the order's template asks for, with the photos submitted for it."""
    rows = STORE.find('ob_templates', schId=req.param('schId'))
    if not rows:
        return {'result': 'fail', 'message': '该工单没有完单照片模板'}
    files = STORE.find('ob_schedule_files', schId=req.param('schId'))
    return {'result': 'success', 'message': '', 'body': {'templateDetailDtoList': [
        dict({k: t.get(k) for k in ('deliverableName', 'deliverableCount', 'isRequired', 'remarks')}, id=str(t['id']),
             picList=t.get('picList') or '[]',
             qoOrderSchProcessAttaVoList=[file_view(f) for f in files if str(f.get('templateDetailId')) == str(t['id'])])
        for t in rows]}}


@route(r'/v3/uploadFileController/uploadScheduleFile', 'POST')
def upload_order_photo(req, m):
    """Keeps a photo or document for order schId; a photo joins a template's photos when the list is submitted."""
    if not req.param('schId') or 'FileInputStream' not in req.files:
        return {'result': 'fail', 'message': '请选择文件'}
    name = req.param('fileName') or req.files['FileInputStream'][0]
    row = STORE.insert('ob_schedule_files', {'schId': req.param('schId'), 'attachmentName': name, 'fileType': name.rsplit('.', 1)[-1],
                                             'templateDetailId': None, 'createTime': time.strftime('%Y-%m-%d %H:%M:%S')})
    row['fileUrl'] = 'https://portal.example/files/schedule/%s.png' % row['id']
    server.keep_file(req.files['FileInputStream'][1], row['fileUrl'])
    return {'result': 'success', 'message': '上传成功', 'body': file_view(row)}


@route(r'/v3/template/saveProcessAtta', 'POST')
def submit_order_photos(req, m):
    """fileDtoList [{templateDetailId, fileId}] is now the order's photos: listed files join their template, others leave."""
    sch = str(req.param('schId') or '')
    templates = {str(t['id']) for t in STORE.find('ob_templates', schId=sch)}
    chosen = {str(d.get('fileId')): str(d.get('templateDetailId')) for d in (req.param('fileDtoList') or []) if isinstance(d, dict)}
    if not templates:
        return {'result': 'fail', 'message': '该工单没有完单照片模板'}
    if any(t not in templates for t in chosen.values()):
        return {'result': 'fail', 'message': '照片类别不存在'}
    for f in STORE.find('ob_schedule_files', schId=sch):
        f['templateDetailId'] = chosen.get(str(f['id']))
    return {'result': 'success', 'message': '提交成功'}


# ---------- a voice note recorded on the web page (RecordWebActicity) ----------
@route(r'/webspringproj/uploadFileController/uploadAudioFile', 'POST')
def upload_voice(req, m):
    """Keeps the engineer's recording (CoyoteInputStream) and its length in ms (time): status 1 kept, 0 refused."""
    engineer = ob_user(req)
    if not engineer or not STORE.first('users', id=engineer) or 'CoyoteInputStream' not in req.files:
        return {'status': '0'}
    STORE.insert('ob_voice_notes', {'userId': engineer, 'fileName': req.files['CoyoteInputStream'][0], 'time': req.param('time')})
    return {'status': '1'}


# ---------- an order's shared page and the study app's download page (GongDanDetailActivity) ----------
# Tables: ob_orders (the obparts area's orders), ob_downloads {app, name, versionName, downloadUrl}.
def html_page(title, body):
    return '<html><head><meta charset="utf-8"><title>%s</title></head><body>%s</body></html>' % (title, body)


@route(r'/orderSchedule/share/pass\.do')
def shared_order(req, m):
    """The page a shared order link opens: orderId is GetTokenUtils.getTokenShare(id), base64 of DESCoderUtil text."""
    try:
        order_id = des_text(base64.b64decode(urllib.parse.unquote(req.param('orderId') or '').replace(' ', '+')).decode('ascii'),
                            TOKEN_KEY)
    except ValueError:
        order_id = None
    row = STORE.first('ob_orders', id=order_id) if order_id else None
    if not row:
        return 404, html_page('工单不存在', '<p>工单不存在或已下线</p>')
    price = '价格面议' if str(row.get('hideMoneyFlag')) == '1' else '￥%s' % row.get('supplyPrice')
    return html_page(row['orderTitle'], '<h1>%s</h1><p>%s</p><p>服务地点：%s</p><p>所需人数：%s人</p><p>%s</p>' % (
        row['orderTitle'], price, row.get('inceptCity'), row.get('presonNum') or 1, row.get('serviceContent') or ''))


@route(r'/appunifydownload')
def app_download(req, m):
    """The study app's download page: each app of ob_downloads with its newest version's file."""
    rows = STORE.table('ob_downloads')
    links = ''.join('<p><a href="%s">下载%s %s</a></p>' % (r['downloadUrl'], r['name'], r['versionName']) for r in rows)
    return html_page('下载', links or '<p>暂无可下载的应用</p>')
