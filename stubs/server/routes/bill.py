# Routes of the bill area: the engineer's invoices (bills) and the finished orders waiting for one,
# the invoicing form, an invoice's detail and its orders, saved invoice titles and consignee
# addresses, and the engineer team's enterprise record and its second (sub) accounts.
# Tables: bill_tickets {ticketId, userId, serviceName, revenue, invoiceAmount, detailAddress,
# createDate, serviceType, invoiceId}, bill_invoices {invoiceId, userId, statusType, ...},
# bill_titles {invoiceInfoId, userId, ...}, bill_consignees {invoiceInfoId, userId, ...},
# bill_enterprises {departmentId, userId, enterpriseMark, ...}, bill_second_engineers {employeeId, departmentId, loginName, ...},
# qiniu_files {key, hash, bucket, size} (the picture store's uploads).
import base64
import hashlib
import json
import time

import server
from server import route, user_of, STORE


def ok(body=None, message='操作成功'):
    return {'result': 'success', 'message': message, 'body': body}


def fail(message):
    return {'result': 'fail', 'message': message, 'body': None}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def zero_page(rows, req):
    """pageIndex counts from 0; a pageSize of 0 (or none) asks for every row."""
    index = int(req.param('pageIndex', '0') or 0)
    size = int(req.param('pageSize', '0') or 0)
    return rows[index * size:(index + 1) * size] if size > 0 else rows


def invoice_row(invoice):
    row = {k: v for k, v in invoice.items() if k != 'statusList'}
    row['id'] = invoice['invoiceId']
    steps = invoice.get('statusList') or []
    row['invoiceStatusText'] = steps[-1]['status'] if steps else '已提交'
    return row


# ---------- invoices ----------
@route(r'.*/server/invoice/waitEnterpriseDrawBillList')
def invoices_by_status(req, m):
    """The user's invoices of one statusType (2 in progress, 1 issued), newest first."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    rows = [invoice_row(i) for i in STORE.find('bill_invoices', userId=user['id'])
            if str(i.get('statusType')) == str(req.param('statusType', i.get('statusType')))]
    rows.sort(key=lambda r: r.get('createDate') or '', reverse=True)
    return ok(zero_page(rows, req), '查询成功')


@route(r'.*/server/invoice/billedList')
def invoices_of_user(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    rows = [invoice_row(i) for i in STORE.find('bill_invoices', userId=user['id'])]
    rows.sort(key=lambda r: r.get('createDate') or '', reverse=True)
    return ok(zero_page(rows, req), '查询成功')


@route(r'.*/server/invoice/allEnterpriseWaitDrawBill')
def tickets_waiting(req, m):
    """The user's finished orders no invoice holds yet."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    rows = [t for t in STORE.find('bill_tickets', userId=user['id']) if not t.get('invoiceId')]
    return ok(zero_page(rows, req), '查询成功')


def save_invoice(req, invoice):
    fields = ['invoiceTitle', 'taxNo', 'invoiceType', 'bankAccountName', 'bankAccountNumber',
              'contactInformation', 'destinationAddress', 'consignee', 'consigneeNumber', 'remarks']
    for f in fields:
        invoice[f] = req.param(f, invoice.get(f))
    for f in ['invoiceTitle', 'taxNo', 'destinationAddress', 'consignee', 'consigneeNumber']:
        if not (invoice.get(f) or '').strip():
            return None
    return invoice


@route(r'.*/server/invoice/saveInvoiceInfo', 'POST')
def invoice_create(req, m):
    """Issues one invoice for the given orders; each order must be the user's and not invoiced yet."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    ids = [i for i in str(req.param('ticketIds') or '').split(',') if i]
    tickets = [STORE.first('bill_tickets', ticketId=i, userId=user['id']) for i in ids]
    if not ids or None in tickets:
        return fail('请选择要开票的订单')
    if any(t.get('invoiceId') for t in tickets):
        return fail('所选订单已开过发票')
    invoice = {'invoiceId': 'INV%d' % STORE.new_id(), 'userId': user['id'], 'statusType': '2',
               'serviceType': '、'.join(dict.fromkeys(t['serviceType'] for t in tickets if t.get('serviceType'))), 'createDate': now(),
               'invoiceAmount': '%.2f' % sum(float(t.get('invoiceAmount') or 0) for t in tickets),
               'ticketIds': ','.join(ids), 'billPerson': '1', 'reInvFlag': 0, 'canReBill': '0',
               'sendType': False, 'invoiceNo': None,
               'statusList': [{'status': '已提交', 'statusDesc': '发票申请已提交', 'nodeType': '0',
                               'startStopType': '0', 'operationDate': now()}]}
    if save_invoice(req, invoice) is None:
        return fail('请完善开票信息')
    for t in tickets:
        t['invoiceId'] = invoice['invoiceId']
    STORE.insert('bill_invoices', invoice, id_field='invoiceId')
    return ok({'invoiceId': invoice['invoiceId']}, '开票成功')


@route(r'.*/server/invoice/reBillInvoice', 'POST')
def invoice_reissue(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    invoice = STORE.first('bill_invoices', invoiceId=req.param('invoiceId'), userId=user['id'])
    if not invoice:
        return fail('发票不存在')
    if save_invoice(req, invoice) is None:
        return fail('请完善开票信息')
    invoice['reInvFlag'] = 1
    invoice['statusType'] = '2'
    invoice['statusList'].append({'status': '已提交', 'statusDesc': '重开申请已提交', 'nodeType': '0',
                                  'startStopType': '0', 'operationDate': now()})
    return ok({'invoiceId': invoice['invoiceId']}, '开票成功')


@route(r'.*/server/invoice/invoiceDetail')
def invoice_detail(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    invoice = STORE.first('bill_invoices', invoiceId=req.param('invoiceId'), userId=user['id'])
    if not invoice:
        return fail('发票不存在')
    body = invoice_row(invoice)
    body['userId'] = str(invoice['userId'])
    body['invoiceStatusList'] = list(invoice.get('statusList') or [])
    return ok(body, '查询成功')


@route(r'.*/server/invoice/invoiceTicketList')
def invoice_tickets(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    return ok(STORE.find('bill_tickets', invoiceId=req.param('invoiceId'), userId=user['id']), '查询成功')


@route(r'.*/server/invoice/urgeInvoice')
def invoice_urge(req, m):
    user = user_of(req)
    invoice = user and STORE.first('bill_invoices', invoiceId=req.param('invoiceId'), userId=user['id'])
    if not invoice:
        return fail('发票不存在')
    invoice['urged'] = now()
    return ok(None, '催办成功')


# ---------- saved invoice titles and consignee addresses ----------
@route(r'.*/server/invoice/userInvoiceInfoList')
def titles(req, m):
    user = user_of(req)
    return ok(STORE.find('bill_titles', userId=user['id']), '查询成功') if user else fail('登录已失效，请重新登录')


@route(r'.*/server/invoice/userInvoiceConsigneeList')
def consignees(req, m):
    user = user_of(req)
    return ok(STORE.find('bill_consignees', userId=user['id']), '查询成功') if user else fail('登录已失效，请重新登录')


@route(r'.*/server/invoice/removeInvoice(Info|Consignee)')
def remove_saved(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    table, key = ('bill_titles', 'invoiceInfoIds') if m.group(1) == 'Info' else ('bill_consignees', 'invoiceConsigneeIds')
    ids = [i for i in str(req.param(key) or '').split(',') if i]
    gone = sum(STORE.delete(table, invoiceInfoId=i, userId=user['id']) for i in ids)
    return ok(None, '删除成功') if gone else fail('记录不存在')


# ---------- the engineer team's enterprise and its second accounts ----------
def enterprise_of(req):
    user = user_of(req)
    return user and STORE.first('bill_enterprises', userId=user['id'])


@route(r'.*/server/enterprise/enterpriseInfo')
def enterprise_info(req, m):
    enterprise = enterprise_of(req)
    return ok(enterprise, '查询成功') if enterprise else fail('企业信息不存在')


@route(r'.*/server/enterprise/saveEnterprise', 'POST')
def enterprise_save(req, m):
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    source = req.json if isinstance(req.json, dict) else dict(req.form, **req.query)
    for k, v in source.items():
        if k not in ('userId', 'departmentId'):
            enterprise[k] = v
    return ok(enterprise, '保存成功')


@route(r'.*/server/enterprise/addSecondEngineer', 'POST')
def second_add(req, m):
    """A sub account of the team: loginName is the enterprise mark followed by the typed name."""
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    login_name = req.param('loginName')
    if not login_name or not req.param('password'):
        return fail('请输入账号和密码')
    if STORE.first('bill_second_engineers', loginName=login_name):
        return fail('该账号已存在')
    record = {'departmentId': enterprise['departmentId'], 'loginName': login_name,
              'phonenumber': req.param('phonenumber'), 'fullName': req.param('fullName'),
              'password': req.param('password'), 'createDate': now()}
    STORE.insert('bill_second_engineers', record, id_field='employeeId')
    return ok({k: v for k, v in record.items() if k != 'password'}, '添加成功')


@route(r'.*/server/enterprise/getSecondEngineer')
def second_list(req, m):
    """The sub accounts of the user's team (TaccountManageActivity), oldest first. The app puts the enterprise
    mark before the name it sends and before the name it shows: the list answers the name after the mark."""
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    mark = enterprise.get('enterpriseMark') or ''
    rows = [dict({k: v for k, v in r.items() if k != 'password'},
                 loginName=r['loginName'][len(mark):] if mark and r['loginName'].startswith(mark) else r['loginName'])
            for r in STORE.find('bill_second_engineers', departmentId=enterprise['departmentId'])]
    rows.sort(key=lambda r: r.get('createDate') or '')
    return ok(rows, '查询成功')


@route(r'.*/server/enterprise/editSecondEngineer', 'POST')
def second_edit(req, m):
    enterprise = enterprise_of(req)
    record = enterprise and STORE.first('bill_second_engineers', employeeId=req.param('employeeId'),
                                        departmentId=enterprise['departmentId'])
    if not record:
        return fail('账号不存在')
    for k in ('fullName', 'password', 'loginName', 'phonenumber'):
        if req.param(k):
            record[k] = req.param(k)
    return ok(None, '修改成功')


@route(r'.*/server/enterprise/removeSecondEngineer')
def second_remove(req, m):
    enterprise = enterprise_of(req)
    gone = enterprise and STORE.delete('bill_second_engineers', employeeId=req.param('employeeId'),
                                       departmentId=enterprise['departmentId'])
    return ok(None, '删除成功') if gone else fail('账号不存在')


# ---------- an invoice's steps: each action of the detail screen adds one ----------
def step(invoice, status, desc):
    invoice.setdefault('statusList', []).append({'status': status, 'statusDesc': desc, 'nodeType': '0',
                                                 'startStopType': '0', 'operationDate': now()})


ACTIONS = {
    'v3/invoice/team/customer/confirm': ('已确认', '已确认开票信息'),
    'v3/invoice/team/customer/agreeRe': ('您已同意重开申请', '同意重开发票'),
    'server/invoice/checkAcceptInvoice': ('已验收', '发票已验收'),
    'server/invoice/getReturnInvoice': ('已完结', '已收到寄回的发票'),
    'serve/invoice/recallApply': ('已撤回申请', '开票申请已撤回'),
    'server/invoice/revokeInvoice': ('已撤销', '开票申请已撤销'),
    'v3/invoice/team/customer/refuseRe': ('已拒绝重开', '拒绝重开发票'),
    'v3/invoice/team/customer/refuseCheck': ('拒绝验收', '拒绝验收发票'),
    'v3/invoice/team/resave': ('已提交', '重开申请已提交'),
    'server/invoice/offLineSendInvoice': ('快递中', '发票已线下寄出'),
}


@route(r'.*/(' + '|'.join(ACTIONS) + ')')
def invoice_action(req, m):
    """Confirming, agreeing, refusing, revoking, re-applying or sending: one step on the user's invoice."""
    user = user_of(req)
    invoice = user and (STORE.first('bill_invoices', invoiceId=req.param('invoiceId'), userId=user['id']) or STORE.first('team_invoices', invoiceId=req.param('invoiceId'), userId=user['id']))
    if not invoice:
        return fail('发票不存在')
    status, desc = ACTIONS[m.group(1)]
    reason = req.param('cancelReason') or req.param('consumerAgainReason')
    step(invoice, status, reason or desc)
    if m.group(1) == 'v3/invoice/team/resave':
        invoice['reInvFlag'] = 1
        invoice['statusType'] = '2'
    if m.group(1) in ('server/invoice/revokeInvoice', 'serve/invoice/recallApply'):
        # The orders of a revoked invoice wait for an invoice again.
        for t in STORE.find('bill_tickets', invoiceId=invoice['invoiceId']):
            t['invoiceId'] = None
    if m.group(1) == 'server/invoice/offLineSendInvoice':
        invoice['sendType'] = True
    if m.group(1) == 'server/invoice/getReturnInvoice':
        invoice['statusType'] = '1'
    return ok(None, '操作成功')


# ---------- express companies and the express number of an invoice ----------
EXPRESS = [{'simpleName': 'SF', 'expressName': '顺丰速运'}, {'simpleName': 'YTO', 'expressName': '圆通速递'},
           {'simpleName': 'ZTO', 'expressName': '中通快递'}, {'simpleName': 'EMS', 'expressName': '中国邮政EMS'}]


@route(r'.*/api/express/expressInfoList')
def express_companies(req, m):
    return ok(EXPRESS, '查询成功')


@route(r'.*/server/express/saveExpressInfo', 'POST')
def express_save(req, m):
    # The send button of an invoice's detail passes the invoice's number (invoiceNo), not its id.
    user = user_of(req)
    invoice = user and req.param('invoiceNo') and STORE.first('bill_invoices', invoiceNo=req.param('invoiceNo'),
                                                            userId=user['id'])
    if not invoice:
        return fail('发票不存在')
    if not req.param('expressNo'):
        return fail('请输入快递单号')
    invoice['expressNo'] = req.param('expressNo')
    invoice['expressName'] = req.param('expressName')
    step(invoice, '快递中', '%s %s' % (req.param('expressName') or '', req.param('expressNo')))
    return ok(None, '提交成功')


# ---------- the team's head picture, certificates, preview, help and password ----------
@route(r'.*/server/enterprise/setHeadPortrait', 'POST')
def enterprise_head(req, m):
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    if not STORE.first('qiniu_files', key=req.param('headPortrait')):
        return fail('请上传头像')
    enterprise['headPortrait'] = req.param('headPortrait')
    enterprise['headPortraitUrl'] = server.picture_url(req.param('headPortrait'))
    return ok(None, '设置成功')


@route(r'.*/server/enterprise/saveCompanyEngineerCetificate', 'POST')
def enterprise_certificate(req, m):
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    if not req.param('cfName'):
        return fail('请输入资质名称')
    enterprise.setdefault('companyEngneerCertificateList', []).append(
        {'cfName': req.param('cfName'), 'cfPhoto': req.param('cfPhoto'), 'personNumber': req.param('personNumber'),
         'cfPhotoUrl': ','.join(server.picture_url(k) for k in (req.param('cfPhoto') or '').split(',') if k),
         'auditStatus': '0'})  # a new certificate waits for review (GcsIntelinfoAdapter reads auditStatus)
    return ok(None, '提交成功')


@route(r'.*/server/enterprise/saveCompanyCetificate', 'POST')
def enterprise_company_certificate(req, m):
    """A company certificate (UploadCompanyActivity): its name and the key of its uploaded photo, waiting for review."""
    enterprise = enterprise_of(req)
    if not enterprise:
        return fail('企业信息不存在')
    if not (req.param('cfName') or '').strip():
        return fail('请输入证书名称')
    if not STORE.first('qiniu_files', key=req.param('cfPhoto')):
        return fail('请上传证书照片')
    enterprise.setdefault('companyCertificate', []).append(
        {'cfName': req.param('cfName'), 'cfPhoto': req.param('cfPhoto'), 'cfPhotoUrl': server.picture_url(req.param('cfPhoto')),
         'auditStatus': '0'})
    return ok(None, '提交成功')


@route(r'.*/server/enterprise/detail')
def enterprise_detail(req, m):
    enterprise = enterprise_of(req)
    return ok(enterprise, '查询成功') if enterprise else fail('企业信息不存在')


@route(r'.*/api/levelWord/saveLevelWord', 'POST')
def help_message(req, m):
    if not (req.param('message') or '').strip():
        return fail('请输入内容')
    STORE.insert('bill_help_messages', {'message': req.param('message'), 'phonenumber': req.param('phonenumber'),
                                        'eMail': req.param('eMail'), 'createDate': now()})
    return ok(None, '提交成功')


@route(r'.*/api/SMSVerification/sendTeamSMS')
def team_code_send(req, m):
    phone = req.param('accessPhonenumber') or req.param('phonenumber')
    if not phone:
        return fail('请输入手机号')
    STORE.delete('codes', target=phone)
    STORE.insert('codes', {'target': phone, 'code': '%06d' % (STORE.new_id() * 7919 % 1000000)})
    return ok(None, '验证码已发送')


@route(r'.*/api/SMSVerification/validateTeamCode')
def team_code_check(req, m):
    phone, code = req.param('accessPhonenumber'), req.param('code')
    if not (phone and code and STORE.first('codes', target=phone, code=code)):
        # FindGcsPasswordActivity tells a wrong code by the result "error".
        return dict(fail('验证码错误'), result='error')
    return ok({'phonenumber': phone}, '验证成功')


@route(r'.*/api/enterpriseEngieer/forgotPassword', 'POST')
def team_password(req, m):
    phone, code = req.param('phonenumber'), req.param('code')
    if not (phone and code and STORE.first('codes', target=phone, code=code)):
        return fail('验证码错误')
    account = STORE.first('bill_second_engineers', loginName=req.param('loginName'))
    if not account:
        return fail('账号不存在')
    if account.get('phonenumber') != phone:
        return fail('账号与手机号不符')
    account['password'] = req.param('resetPassword')
    STORE.delete('codes', target=phone)
    # GcsTeampwamendActivity opens the WeChat binding for "0" and the login for "1".
    return ok({'isBindWechatAccount': '1' if account.get('wechatBound') else '0'}, '修改成功')


@route(r'.*/supplier/userRegister/unbindSecretKey', 'POST')
def wechat_unbind(req, m):
    """LookBindWechatActivity reads the supplier envelope (SupplyBean: success, msg, data)."""
    user = user_of(req)
    if not user:
        return {'success': False, 'msg': '登录已失效，请重新登录', 'data': None}
    if user.get('wechatBound') is False:
        return {'success': False, 'msg': '尚未绑定微信', 'data': None}
    user['wechatBound'] = False
    return {'success': True, 'msg': '解绑成功', 'data': None}


# ---------- the team invoice tabs of the personal centre (records of the lingzhu area's team_invoices) ----------
@route(r'.*/v3/invoice/team/(customer/)?applied/list')
def team_invoices_applied(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    # statusType: 0 the user's own applied invoices, 2 customers' invoices in progress, 1 customers' issued ones
    status = str(req.param('statusType', ''))
    rows = [team_invoice_row(r) for r in STORE.find('team_invoices', userId=user['id'])
            if not status or str(r.get('statusType')) == status]
    return ok(zero_page(rows, req), '查询成功')


def team_invoice_row(invoice):
    """A team invoice with its state: the status of the last step of its history (lingzhu.py's, reached through server)."""
    row = {k: v for k, v in invoice.items() if k not in ('statusList', 'historyStatusList')}
    steps = [s for s in server.team_invoice_history(invoice) if s.get('nodeType') == '0']
    row['invoiceStatusText'] = steps[-1]['status'] if steps else None
    return row


@route(r'.*/v3/invoice/team/notApply/list')
def team_orders_not_applied(req, m):
    """The finished orders no invoice holds yet, in the fields of the team invoice list (an order without its
    requirement gives its service's name as the requirement)."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    rows = [dict(t, id=t['ticketId'], serviceDate=t.get('createDate'),
                 serviceContent=t.get('serviceContent') or t.get('serviceName'))
            for t in STORE.find('bill_tickets', userId=user['id']) if not t.get('invoiceId')]
    return ok(zero_page(rows, req), '查询成功')


# ---------- an invoiced order's sign-in, start and completion records (BillConTicDetailActivity's drawer) ----------
PHOTO_STEPS = {'start': '2', 'end': '3'}


@route(r'.*/server/enterprise/implementDetail')
def implement_detail(req, m):
    """statusType 1 sign-in, 2 implementation start, 3 implementation complete: the records of the user's order,
    with the photos the engineer uploaded for that step (the myorder area's implement_photos)."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    ticket_id, status = req.param('ticketId'), str(req.param('statusType', ''))
    if not STORE.first('myorders', ticketId=ticket_id, userId=user['id']):
        return fail('订单不存在')
    rows = [dict(r) for r in STORE.find('bill_implement_records', ticketId=ticket_id) if str(r.get('statusType')) == status]
    for photo in STORE.find('implement_photos', ticketId=ticket_id, userId=user['id']):
        if PHOTO_STEPS.get(photo.get('photoCategory')) == status:
            rows.append({'fullName': user.get('fullName') or user.get('nickName') or '工程师', 'describe': photo.get('remarks'),
                         'photoPathList': photo.get('pictureList'), 'pictureList': photo.get('pictureList')})
    return ok(rows, '查询成功')


# ---------- the picture store (qiniu): its zone query and form upload, reached through stubs/hosts ----------
# Upload tokens come from /server/picture/token (mine.py): "standin:<sign>:<policy>", the policy a url-safe base64
# JSON {"scope": bucket, "deadline": seconds} and the sign the sha1 of "stand-in:" and the policy.
def upload_policy(token):
    parts = str(token or '').split(':')
    if len(parts) != 3 or hashlib.sha1(('stand-in:' + parts[2]).encode()).hexdigest() != parts[1]:
        return None
    try:
        policy = json.loads(base64.urlsafe_b64decode(parts[2] + '=' * (-len(parts[2]) % 4)).decode())
    except ValueError:
        return None
    return policy if policy.get('deadline', 0) >= time.time() else None


@route(r'/v2/query')
def qiniu_zone(req, m):
    """AutoZone asks for the upload hosts of the token's bucket."""
    if not req.param('ak') or not req.param('bucket'):
        return 400, {'error': 'ak and bucket required'}
    hosts = {'main': ['upload.qiniup.com'], 'backup': ['up.qiniup.com']}
    return {'ttl': 86400, 'up': {k: hosts for k in ('acc', 'src', 'old_acc', 'old_src')}}


@route(r'/', 'POST')
def qiniu_upload(req, m):
    """A form upload: keeps the file under the given key, or under its hash when no key is given."""
    policy = upload_policy(req.param('token'))
    if policy is None:
        return 401, {'error': 'bad token'}
    if 'file' not in req.files or not req.files['file'][1]:
        return 400, {'error': 'file is empty'}
    data = req.files['file'][1]
    digest = hashlib.sha1(data).hexdigest()
    key = req.param('key') or digest
    STORE.delete('qiniu_files', key=key)
    STORE.insert('qiniu_files', {'key': key, 'hash': digest, 'bucket': policy.get('scope'), 'size': len(data)})
    server.keep_file(data, server.picture_url(key))
    return {'hash': digest, 'key': key}
