# Routes of the lingzhu area (team lords and enterprises): the teams an engineer joined, the
# enterprise's members, a member's service record, and the team invoices (invoice titles and
# consignee addresses, re-applying for or cancelling an invoice).
# Tables: we_messages {id, userId, companyId, engineerId, title, createTime, approvalStatus, canceledStatus, ...}, lingzhu_companies {id, ciName},
# lord_teams {userId, ebEngineerType, companyName}, team_joins {userId, ...}, team_members {companyUserId, ...}, service_logs {ebEngineerId, ...},
# invoice_titles {userId, ...}, invoice_consignees {userId, ...}, team_invoices {userId, ...}.
import json, time, zlib

import server
from server import route, page, user_of, STORE


def ok(body=None, message='操作成功'):
    return {'result': 'success', 'message': message, 'body': body}


def fail(message):
    return {'result': 'fail', 'message': message, 'body': None}


def supply(success, msg, data=None):
    """The supplier envelope read through SupplyBean: data carries its JSON as text."""
    return {'success': success, 'msg': msg, 'data': None if data is None else json.dumps(data, ensure_ascii=False)}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def mine(table, user):
    return [r for r in STORE.table(table) if str(r.get('userId')) == str(user['id'])]


# ---------- teams ----------
@route(r'.*/v3/overlord/team', 'GET')
def lord_team(req, m):
    """The team the engineer leads (BaseBean.body is LordMemBean as JSON text)."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    team = STORE.first('lord_teams', userId=req.param('ebEngineerId') or user['id'])
    body = {k: v for k, v in team.items() if k != 'userId'} if team else {}
    return ok(json.dumps(body, ensure_ascii=False), '查询成功')


@route(r'.*/v3/overlord/join', 'GET')
def joined_teams(req, m):
    """The teams the engineer joined (BaseBean.body is the list as JSON text)."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    engineer = req.param('ebEngineerId') or user['id']
    rows = [{k: v for k, v in r.items() if k != 'userId'} for r in STORE.table('team_joins')
            if str(r.get('userId')) == str(engineer)]
    return ok(json.dumps(rows, ensure_ascii=False))


@route(r'.*/ebEngineer/bidderList', 'GET')
def enterprise_members(req, m):
    """The members of the logged-in user's enterprise, optionally found by phone number."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    phone = req.param('mobiletelCode') or ''
    rows = [r for r in STORE.table('team_members') if str(r.get('companyUserId')) == str(user['id'])
            and (not phone or phone in str(r.get('mobiletelCode', '')))]
    return supply(True, '查询成功', {'records': page(rows, req), 'total': len(rows)})


@route(r'.*/v3/overlord/serviceLog', 'GET')
def service_log(req, m):
    """The orders a team member served."""
    if not user_of(req):
        return fail('登录已失效，请重新登录')
    rows = [r for r in STORE.table('service_logs') if str(r.get('ebEngineerId')) == str(req.param('ebEngineerId'))]
    return ok(page(rows, req), '查询成功')


# ---------- invoice titles and consignee addresses ----------
@route(r'.*/v3/invoice/team/invoiceInfo/list', 'GET')
def invoice_titles(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    return ok(mine('invoice_titles', user), '查询成功')


@route(r'.*/v3/invoice/team/invoiceInfo/remove', 'GET')
def remove_invoice_titles(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    ids = [i for i in (req.param('invoiceInfoIds') or '').split(',') if i]
    gone = sum(STORE.delete('invoice_titles', id=i, userId=user['id']) for i in ids)
    return ok(None, '删除成功') if gone else fail('记录不存在')


@route(r'.*/v3/invoice/team/invoiceConsignee/list', 'GET')
def consignees(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    return ok(mine('invoice_consignees', user), '查询成功')


@route(r'.*/v3/invoice/team/invoiceConsignee/remove', 'GET')
def remove_consignees(req, m):
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    ids = [i for i in (req.param('invoiceConsigneeIds') or '').split(',') if i]
    gone = sum(STORE.delete('invoice_consignees', invoiceConsigneeId=i, userId=user['id']) for i in ids)
    return ok(None, '删除成功') if gone else fail('记录不存在')


# ---------- re-applying for or cancelling an invoice ----------
def own_invoice(req):
    user = user_of(req)
    if not user:
        return None, fail('登录已失效，请重新登录')
    invoice = (STORE.first('team_invoices', invoiceId=req.param('invoiceId'), userId=user['id'])
               or STORE.first('team_invoices', invoicesHandleId=req.param('invoiceId'), userId=user['id']))
    return invoice, (None if invoice else fail('发票不存在'))


# The invoice's state and the step its history shows for it.
STATUS_TEXT = {'apply': '开票中', 'reApply': '开票中', 'cancel': '已撤销', 'sending': '快递中', 'finished': '已完结',
               'recalled': '已撤回申请', 'returnAsked': '请寄送发票', 'returnOffline': '线下取送中', 'waitSend': '待寄送',
               'returnSending': '发票寄回中'}


def history(invoice):
    """The invoice's steps, oldest first; the last one is where it stands now. It is one list with the bill
    area's statusList, so the steps either area's actions add show in both."""
    if 'historyStatusList' not in invoice:
        created = invoice.get('createDate') or now()
        invoice['historyStatusList'] = invoice['statusList'] = invoice.get('statusList') or [
            {'status': '已提交', 'statusDesc': '发票申请已提交', 'nodeType': '0', 'startStopType': '0', 'operationDate': created},
            {'status': STATUS_TEXT.get(invoice.get('invoiceStatus'), '开票中'), 'statusDesc': '', 'nodeType': '0',
             'startStopType': '0', 'operationDate': invoice.get('updateDate') or created}]
    return invoice['historyStatusList']


server.team_invoice_history = history  # bill.py's list of team invoices reads each one's state through server


def move(invoice, state, desc, **fields):
    """Moves the invoice to another state: a step (nodeType 0; 1 is an express record) after the others."""
    steps = history(invoice)
    steps.append({'status': STATUS_TEXT[state], 'statusDesc': desc, 'nodeType': '0', 'startStopType': '0',
                  'operationDate': now()})
    invoice.update(fields, invoiceStatus=state, updateDate=now())


@route(r'.*/v3/invoice/team/reApply', 'POST')
def reapply(req, m):
    invoice, error = own_invoice(req)
    if error:
        return error
    if not req.param('consumerAgainReason'):
        return fail('请选择重开原因')
    move(invoice, 'reApply', req.param('consumerAgainReason'), consumerAgainReason=req.param('consumerAgainReason'), reInvFlag='1')
    return ok(None, '提交成功')


@route(r'.*/v3/invoice/team/apply/cancel', 'POST')
def cancel_apply(req, m):
    invoice, error = own_invoice(req)
    if error:
        return error
    if invoice.get('invoiceStatus') in ('finished', 'cancel'):
        return fail('该发票不能撤回')
    if not req.param('cancelReason'):
        return fail('请选择撤回原因')
    move(invoice, 'cancel', req.param('cancelReason'), cancelReason=req.param('cancelReason'))
    return ok(None, '撤回成功')


# ---------- enterprise messages ----------
OPERATION_TYPES = {'app': 'APP审核', 'pc': '电脑端审核'}


@route(r'.*/supplier/weMessage/getCompanyAndEngineerInfo', 'POST')
def message_detail(req, m):
    """One enterprise message of the user, with the company and the engineer it is about; a member's
    application carries the applicant and the decision, a member's exit notice the member who left."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    message = STORE.first('we_messages', id=req.param('id'), userId=user['id'])
    if not message:
        return supply(False, '消息不存在')
    company = STORE.first('lingzhu_companies', id=message.get('companyId'))
    engineer = STORE.first('team_members', id=message.get('engineerId'))
    we_message = {'id': message['id'], 'createTime': message.get('createTime'), 'title': message.get('title'),
                  'itrmCompanyInfoId': message.get('companyId'), 'applicantId': message.get('engineerId'),
                  'applicantName': engineer.get('realname') if engineer else None,
                  'approvalStatus': message.get('approvalStatus'), 'operationType': message.get('operationType'),
                  'updateTime': message.get('updateTime')}
    personal = None
    if (message.get('canceledStatus') or message.get('eiOperationType')) and engineer:
        # an exit notice, or a joining one (how the engineer joined: 1 added by the system, 2 by scanning the code)
        personal = {'updateTime': message.get('updateTime') or message.get('createTime'),
                    'createTime': message.get('createTime'), 'eiOperationType': message.get('eiOperationType'),
                    'eiRealname': engineer.get('realname'), 'eiPhone': engineer.get('mobiletelCode'),
                    'eiCanceledStatus': message.get('canceledStatus')}
    return supply(True, '查询成功', {
        'weMessage': we_message,
        'personalEngineerInfo': personal,
        'operationTypeStr': OPERATION_TYPES.get(message.get('operationType')),
        'rbCompanyInfo': {'id': company['id'], 'ciName': company.get('ciName')} if company else None,
        'ebEngineer': {'id': engineer['id'], 'realnameCode': engineer.get('realname'),
                       'mobiletelCode': engineer.get('mobiletelCode')} if engineer else None,
    })


@route(r'.*/supplier/weMessage/joinCompany', 'POST')
def join_company(req, m):
    """The enterprise's administrator approves (21) or refuses (22) an engineer's application to join;
    an approved applicant records the enterprise it joined (companyInfoId)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    message = STORE.first('we_messages', id=req.param('id'), userId=user['id'])
    if not message or str(message.get('companyId')) != str(req.param('itrmCompanyInfoId')):
        return supply(False, '申请不存在')
    if message.get('approvalStatus') in ('21', '22'):
        return supply(False, '该申请已审核')
    status = req.param('approvalStatus')
    if status not in ('21', '22'):
        return supply(False, '审核状态不正确')
    applicant = STORE.first('team_members', id=req.param('applicantId'))
    if not applicant or str(applicant['id']) != str(message.get('engineerId')):
        return supply(False, '申请人不存在')
    message.update({'approvalStatus': status, 'operationType': req.param('operationType'), 'updateTime': now()})
    if status == '21':
        applicant['companyInfoId'] = message.get('companyId')
    return supply(True, '审核通过' if status == '21' else '已拒绝')


# ---------- enterprise information ----------
def shown_company(record):
    return {k: v for k, v in record.items() if k not in ('userId', 'valid')}


@route(r'.*/supplier/ruUnregisteredCompanyInfo/detail', 'GET')
def company_application(req, m):
    """The logged-in user's enterprise application still under review or refused (uciApprovalStatus 13 / 22).
    Asked for the engineer's own application (rbEngineerInfoId, the application form), it is his draft (11),
    opened now while he has none yet, so the form has its id and status from the start."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    engineer = req.param('rbEngineerInfoId')
    if engineer not in (None, '') and str(engineer) != str(user['id']):
        return supply(False, '无权查看该企业申请')
    application = own_application(req, user, create=engineer not in (None, ''))
    if not application:
        return supply(False, '暂无企业申请')
    return supply(True, '查询成功', shown_company(application))


@route(r'.*/supplier/ruUnregisteredCompanyInfo/inValid', 'GET')
def withdraw_company_application(req, m):
    """Deletes the user's application: it no longer shows and the user is back to not having applied."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    application = STORE.first('company_applications', id=req.param('companyId'), userId=user['id'], valid=True)
    if not application:
        return supply(False, '企业申请不存在')
    if application.get('uciApprovalStatus') != '22':
        return supply(False, '审核中的企业不能删除')
    application['valid'] = False
    return supply(True, '删除成功')


@route(r'.*/supplier/rbCompanyInfo/detail', 'GET')
def company_detail(req, m):
    """An approved enterprise, found by id."""
    if not user_of(req):
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', id=req.param('id'))
    if not company:
        return supply(False, '企业不存在')
    return supply(True, '查询成功', dict(shown_company(company), rbCompanyInfoId=company['id']))


# ---------- applying for a team invoice (InvoiceActivity) ----------
INVOICE_FIELDS = ('consignee', 'invoiceTitle', 'invoiceType', 'invoiceTypeId', 'taxNo', 'bankAccountNumber',
                  'bankAccountName', 'contactInformation', 'contactPhone', 'destinationAddress', 'consigneeNumber',
                  'invoiceAmount', 'remarks', 'ticketIds')


@route(r'.*/v3/invoice/team/apply', 'POST')
def apply_invoice(req, m):
    """Invoices the user's finished orders that no invoice holds yet (the bill area's bill_tickets, or corp_tickets):
    a new team invoice of his own (statusType 0) in the apply state with the services of all its orders, and each order now
    held by it. The title and the receiver it is sent to join the user's saved ones."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    for name, message in (('invoiceTitle', '请填写发票抬头'), ('taxNo', '请填写纳税人识别号'),
                          ('consignee', '请填写收件人'), ('consigneeNumber', '请填写收件电话'),
                          ('destinationAddress', '请填写收件地址')):
        if not (req.param(name) or '').strip():
            return fail(message)
    ids = [i for i in (req.param('ticketIds') or '').split(',') if i]
    if not ids:
        return fail('请选择要开票的订单')
    tickets = []
    for ticket_id in ids:
        ticket = (STORE.first('bill_tickets', ticketId=ticket_id, userId=user['id'])
                  or STORE.first('corp_tickets', ticketId=ticket_id, userId=user['id']))
        if not ticket:
            return fail('订单不存在')
        if ticket.get('invoiceId'):
            return fail('订单已开票')
        tickets.append(ticket)
    invoice = {k: req.param(k) for k in INVOICE_FIELDS}
    invoice_id = 'TI%d' % STORE.new_id()
    invoice.update({'userId': user['id'], 'invoiceId': invoice_id, 'invoicesHandleId': invoice_id, 'invoiceStatus': 'apply',
                    'totalRevenue': req.param('invoiceAmount'), 'createDate': now(), 'updateDate': now(), 'statusType': '0',
                    'serviceType': '、'.join(dict.fromkeys(t['serviceType'] for t in tickets if t.get('serviceType'))),
                    'serviceContent': '；'.join(t.get('serviceContent') or t.get('serviceName') or '' for t in tickets)})
    STORE.insert('team_invoices', invoice, id_field='invoiceId')
    for ticket in tickets:
        ticket['invoiceId'] = invoice['invoiceId']
    keep_saved('invoice_titles', 'id', user, {k: req.param(k) or '' for k in (
        'invoiceTitle', 'taxNo', 'bankAccountName', 'bankAccountNumber', 'contactInformation', 'contactPhone')})
    keep_saved('invoice_consignees', 'invoiceConsigneeId', user,
               {k: req.param(k) for k in ('consignee', 'consigneeNumber', 'destinationAddress')})
    return ok({'invoicesHandleId': invoice['invoiceId']}, '开票成功')


def keep_saved(table, id_field, user, record):
    """Keeps the title or receiver an invoice was sent to among the user's (名片夹, 地址簿), once: an equal one stays as it is."""
    if not STORE.first(table, userId=user['id'], **record):
        saved = STORE.insert(table, dict(record, userId=user['id']), id_field=id_field)
        saved[id_field] = str(saved[id_field])


# ---------- the enterprise's own information and logging it off (EnterpriseInforNewActivity) ----------
@route(r'.*/rbCompanyInfo/apply/detail', 'GET')
def company_apply_detail(req, m):
    """The enterprise with its approval states and its log-off application's state, found by id."""
    if not user_of(req):
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', id=req.param('companyId'))
    if not company:
        return supply(False, '企业不存在')
    return supply(True, '查询成功', shown_company(company))


@route(r'.*/rbCompanyInfo/logout/submit', 'POST')
def company_logout_submit(req, m):
    """Applies to log off the user's enterprise (id: the enterprise), or sends a refused or pending
    application again (id: the application); the enterprise's log-off state becomes 12 (under review)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    if not (req.param('ciCanceledReason') or '').strip():
        return supply(False, '请输入注销原因')
    application = STORE.first('company_logouts', id=req.param('id'), userId=user['id'], valid=True)
    company = STORE.first('lingzhu_companies', id=application['rbCompanyInfoId'] if application else req.param('id'),
                          userId=user['id'])
    if not company:
        return supply(False, '企业不存在')
    if not application:
        if company.get('ciLogoutApprovalStatus') in ('12', '22'):
            return supply(False, '该企业已有注销申请')
        application = STORE.insert('company_logouts', {'userId': user['id'], 'rbCompanyInfoId': company['id'],
                                                       'valid': True, 'createTime': now()})
        application['processId'] = 'LP%s' % application['id']
    application.update({'ciCanceledReason': req.param('ciCanceledReason').strip(), 'approvalRemark': None,
                        'logoutAttachmentList': req.param('logoutAttachmentList') or [], 'updateTime': now(),
                        'ciApplySource': req.param('ciApplySource')})
    company.update({'ciLogoutApprovalStatus': '12', 'logoutCompanyApplyId': application['id'],
                    'ciCompanyLogoutApprovalProcessId': application['processId']})
    return supply(True, '提交成功')


@route(r'.*/api/us-process/process/detail', 'GET')
def logout_process_detail(req, m):
    """The approval process of a log-off application: its record travels as the process's variableJson."""
    if not STORE.first('boss_tokens', token=req.token()):
        return 401, {'success': False, 'msg': '未授权', 'data': None}
    application = STORE.first('company_logouts', processId=req.param('processInstanceId'), valid=True)
    if not application:
        return supply(False, '流程不存在')
    record = {k: application.get(k) for k in ('id', 'rbCompanyInfoId', 'ciCanceledReason', 'approvalRemark',
                                              'createTime', 'updateTime', 'logoutAttachmentList')}
    return supply(True, '查询成功', {'processInstanceId': application['processId'],
                                    'variableJson': json.dumps(record, ensure_ascii=False)})


@route(r'.*/ruUnregisteredCompanyInfo/apply/cancel', 'GET')
def cancel_logout_application(req, m):
    """Withdraws a log-off application under review (operation 1) or deletes a refused one (operation 2)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    application = STORE.first('company_logouts', id=req.param('applyId'), userId=user['id'], valid=True)
    if req.param('applyClassify') != '21' or not application:
        return supply(False, '申请不存在')
    company = STORE.first('lingzhu_companies', id=application['rbCompanyInfoId'])
    wanted = {'1': '12', '2': '22'}.get(req.param('operation'))
    if company.get('ciLogoutApprovalStatus') != wanted:
        return supply(False, '申请状态已变更，请刷新')
    application['valid'] = False
    company.update({'ciLogoutApprovalStatus': None, 'logoutCompanyApplyId': None,
                    'ciCompanyLogoutApprovalProcessId': None})
    return supply(True, '删除成功')


@route(r'.*/rbCompanyInfo/generateQRCode', 'POST')
def company_qr_code(req, m):
    """The enterprise's invitation QR code (an image of the share page's address with the enterprise's id),
    kept as the enterprise's QR attachment."""
    if not user_of(req):
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', id=req.param('id'))
    if not company:
        return supply(False, '企业不存在')
    if not req.param('url'):
        return supply(False, '缺少分享地址')
    company['rbCompanyAttachmentQR'] = {'caClassify': 'QR', 'caFileName': 'qr-%s.png' % company['id'],
                                        'caFileUrl': 'https://files.example/qr/%s/%08x.png'
                                                     % (company['id'], zlib.crc32(req.param('url').encode()))}
    return supply(True, '生成成功', {'rbCompanyAttachmentQR': company['rbCompanyAttachmentQR']})


# ---------- a team invoice's detail and its steps (InvoiceDetailActivity) ----------
@route(r'.*/v3/invoice/team/detail', 'GET')
def team_invoice_detail(req, m):
    invoice, error = own_invoice(req)
    if error:
        return error
    body = {k: v for k, v in invoice.items() if k != 'userId'}
    body.update({'invoicesHandleId': invoice.get('invoicesHandleId') or invoice['invoiceId'],
                 'invoiceAmount': invoice.get('invoiceAmount') or invoice.get('totalRevenue'),
                 'createTime': invoice.get('createDate'), 'qoOrderIds': invoice.get('ticketIds'),
                 'historyStatusList': history(invoice)})
    return ok(body, '查询成功')


def team_invoice_step(allowed, state, desc, message, **fields):
    """One step the engineer takes on an own invoice that stands in one of the allowed states."""
    def step(req, m):
        invoice, error = own_invoice(req)
        if error:
            return error
        if invoice.get('invoiceStatus') not in allowed:
            return fail('当前发票状态不能进行此操作')
        move(invoice, state, desc, **fields)
        return ok(None, message)
    return step


route(r'.*/v3/invoice/team/checkAccept', 'GET')(
    team_invoice_step(('sending', 'returnOffline'), 'finished', '发票已验收', '验收成功'))
route(r'.*/v3/invoice/team/recallApply', 'GET')(
    team_invoice_step(('reApply',), 'recalled', '重开申请已撤回', '撤回成功', reInvFlag='0'))
route(r'.*/v3/invoice/team/refund/offLine', 'GET')(
    team_invoice_step(('returnAsked',), 'returnOffline', '发票将线下寄回', '提交成功'))


@route(r'.*/v3/invoice/team/urge', 'GET')
def urge_team_invoice(req, m):
    """Urges the issuer of an invoice still being made; the invoice then carries the reminder."""
    invoice, error = own_invoice(req)
    if error:
        return error
    if invoice.get('invoiceStatus') not in ('apply', 'reApply'):
        return fail('发票已开出，无需催票')
    invoice['remind'] = '已于%s催票，请耐心等待' % now()
    return ok(None, '催票成功')


# ---------- an enterprise's administrator hands the role to an engineer (MyEnterpriseMessActivity) ----------
def admin_invitation(req, user):
    message = STORE.first('we_messages', id=req.param('id'), userId=user['id'])
    return message if message and message.get('title') == '企业管理员待接收' else None


def invitation_still_open(message):
    """A refused invitation can still be taken up while no one else has taken the enterprise over."""
    return not any(other is not message and other.get('title') == '企业管理员待接收' and other.get('approvalStatus') == '21'
                   and other.get('companyId') == message.get('companyId') for other in STORE.table('we_messages'))


@route(r'.*/supplier/weMessage/updateAdmin', 'POST')
def update_admin(req, m):
    """Accepts (21) or refuses (22) becoming the enterprise's administrator; accepting makes the user
    its administrator and ends every other open invitation of the enterprise (23)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    message = admin_invitation(req, user)
    if not message:
        return supply(False, '消息不存在')
    status = req.param('approvalStatus')
    if status not in ('21', '22'):
        return supply(False, '审核状态不正确')
    current = message.get('approvalStatus')
    if current == '21':
        return supply(False, '您已接收成为该企业管理员')
    if current == '23' or (current == '22' and not invitation_still_open(message)):
        message['approvalStatus'] = '23'
        return supply(False, '该邀请已失效')
    if current == '22' and status == '22':
        return supply(False, '您已拒绝成为该企业管理员')
    message.update({'approvalStatus': status, 'operationType': 'app', 'updateTime': now()})
    if status == '21':
        company = STORE.first('lingzhu_companies', id=message.get('companyId'))
        if company:
            company['adminUserId'] = user['id']
        for other in STORE.table('we_messages'):
            if other is not message and other.get('title') == '企业管理员待接收' \
                    and other.get('companyId') == message.get('companyId') and other.get('approvalStatus') in ('11', '22'):
                other['approvalStatus'] = '23'
    return supply(True, '接收成功' if status == '21' else '已拒绝')


@route(r'.*/supplier/weMessage/checkIsUpdateAdmin', 'POST')
def can_still_accept_admin(req, m):
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    message = admin_invitation(req, user)
    if not message or message.get('approvalStatus') != '22' or not invitation_still_open(message):
        return supply(False, '该邀请已失效')
    return supply(True, '可以接收')


# ---------- orders done for enterprises, waiting for an invoice (ChooseOrderActivity, from "corp") ----------
@route(r'.*/server/invoice/enterpriseWaitDrawBill', 'GET')
def enterprise_orders_not_invoiced(req, m):
    """The user's orders for enterprises (corp_tickets {ticketId, userId, departmentId, enterpriseName, ...}) that
    no invoice holds yet, of one enterprise (departmentId) or of all; with every enterprise such orders were done for."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    waiting = [t for t in STORE.find('corp_tickets', userId=user['id']) if not t.get('invoiceId')]
    department = req.param('departmentId') or 'all'
    orders = [dict(t, id=t['ticketId'], serviceDate=t.get('createDate'))
              for t in waiting if department == 'all' or str(t['departmentId']) == department]
    enterprises = []
    for t in waiting:
        if all(e['departmentId'] != t['departmentId'] for e in enterprises):
            enterprises.append({'departmentId': t['departmentId'], 'enterpriseName': t.get('enterpriseName')})
    return ok({'ticketOrderList': orders, 'enterpriseInfoList': enterprises}, '查询成功')


# ---------- the team a lord dispatches to an order (ChooseMemberActivity, EnrolmentActivity) ----------
def team_member_row(member):
    return {'id': member['id'], 'ebEngineerId': int(member['id']), 'ebEngineerName': member.get('realname') or member.get('mobiletelCode'),
            'realname': member.get('realname'), 'engineerAlia': member.get('engineerAlia'), 'mobiletelCode': member.get('mobiletelCode'),
            'phone': member.get('mobiletelCode'), 'isReal': member.get('isReal', 0), 'orderNum': member.get('orderNum', 0),
            'teamNum': member.get('teamNum', 0), 'assignNum': member.get('assignNum'), 'leaderFlag': 0}


@route(r'.*/v3/overlord/member', 'GET')
def lord_members(req, m):
    """The members of the engineer's (ebEngineerId, else the user's) team."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    lord = req.param('ebEngineerId') or user['id']
    return ok([team_member_row(r) for r in STORE.table('team_members') if str(r.get('companyUserId')) == str(lord)], '查询成功')


def chosen_members(user, text):
    """The members a lord chose (JSON text of rows with ebEngineerId and leaderFlag): the lord and members of his team."""
    try:
        rows = json.loads(text or '')
    except ValueError:
        return None, fail('请选择工程师')
    if not isinstance(rows, list) or not rows:
        return None, fail('请选择工程师')
    chosen = []
    for row in rows:
        leader = 1 if str(row.get('leaderFlag')) == '1' else 0
        if str(row.get('ebEngineerId')) == str(user['id']):
            # the lord's own row (团队长)
            chosen.append({'id': str(user['id']), 'ebEngineerId': int(user['id']), 'ebEngineerName': user.get('fullName'),
                           'realname': user.get('fullName'), 'leaderFlag': leader, 'price': row.get('price')})
            continue
        member = STORE.first('team_members', id=str(row.get('ebEngineerId')), companyUserId=user['id'])
        if not member:
            return None, fail('工程师不在您的团队中')
        chosen.append(dict(team_member_row(member), leaderFlag=leader, price=row.get('price')))
    if sum(r['leaderFlag'] for r in chosen) > 1:
        return None, fail('领队只能设置一人')
    return chosen, None


@route(r'.*/v3/orderTeam/registration/load', 'GET')
def order_team_load(req, m):
    """The engineers the user registered for an order schedule."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    registration = STORE.first('order_teams', userId=user['id'], orderScheduleId=req.param('qoOrderScheduleId'))
    return ok(registration['members'] if registration else [], '查询成功')


@route(r'.*/v3/orderTeam/apply', 'POST')
def order_team_apply(req, m):
    """Dispatches the chosen members of the lord's team to an order schedule."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    if STORE.first('order_teams', userId=user['id'], orderScheduleId=req.param('orderScheduleId')):
        return fail('该工单已分派')
    members, error = chosen_members(user, req.param('engineer'))
    if error:
        return error
    STORE.insert('order_teams', {'userId': user['id'], 'orderScheduleId': req.param('orderScheduleId'),
                                 'platformSourceFlag': req.param('platformSourceFlag'), 'members': members, 'createDate': now()})
    return ok(None, '分派成功')


@route(r'.*/v3/orderTeam/registration/update', 'POST')
def order_team_update(req, m):
    """Replaces the engineers registered for an order schedule."""
    user = user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    registration = STORE.first('order_teams', userId=user['id'], orderScheduleId=req.param('qoOrderScheduleId'))
    if not registration:
        return fail('尚未报名该工单')
    members, error = chosen_members(user, req.param('teamBidderJson'))
    if error:
        return error
    registration.update({'members': members, 'updateDate': now()})
    return ok(None, '修改成功')


@route(r'.*/v3/invoice/order/list', 'GET')
def team_invoice_orders(req, m):
    """The orders one of the user's team invoices holds (its ticketIds), in the fields of the order rows."""
    invoice, error = own_invoice(req)
    if error:
        return error
    user = user_of(req)
    rows = []
    for ticket_id in [i for i in (invoice.get('ticketIds') or '').split(',') if i]:
        ticket = (STORE.first('bill_tickets', ticketId=ticket_id, userId=user['id'])
                  or STORE.first('corp_tickets', ticketId=ticket_id, userId=user['id']))
        if ticket:
            rows.append(dict(ticket, totalRevenue=ticket.get('revenue'), serviceTime=ticket.get('createDate'),
                             waitingTime=ticket.get('createDate')))
    return ok(rows, '查询成功')


# ---------- a membership purchase to be invoiced (MemberDetailActivity) ----------
@route(r'.*/member/memberCenter/invoiceInfo', 'GET')
def member_purchase(req, m):
    """One of the user's membership purchases; this screen sends its token as the Authorization parameter."""
    session = STORE.first('sessions', token=(req.param('Authorization') or '').split(' ')[-1])
    user = STORE.first('users', id=session['userId']) if session else user_of(req)
    if not user:
        return fail('登录已失效，请重新登录')
    purchase = STORE.first('member_purchases', memberId=req.param('memberId'), userId=user['id'])
    if not purchase:
        return fail('购买记录不存在')
    return ok({k: v for k, v in purchase.items() if k != 'userId'}, '查询成功')


# ---------- the enterprise's skill tags and service zones (SkillTagsActivity, RegionOnlySelectActivity) ----------
def own_company(req, user):
    """The user's enterprise named by id: an application still valid, or an approved enterprise he runs. Without an
    id (the applying form knows none before his application exists), his own application, opened as other parts do."""
    if req.param('id') in (None, ''):
        return own_application(req, user, create=True)
    return (STORE.first('company_applications', id=req.param('id'), userId=user['id'], valid=True)
            or STORE.first('lingzhu_companies', id=req.param('id'), userId=user['id']))


@route(r'.*/ruNbSkillInfo/createOrUpdate', 'POST')
def save_skill_tags(req, m):
    """Replaces the enterprise's skill tags (skillInfoList: {domainId, nsiRemark})."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company = own_company(req, user)
    if not company:
        return supply(False, '企业不存在')
    skills = req.param('skillInfoList') or []
    if not skills:
        return supply(False, '请选择技能标签')
    company['skillInfoList'] = [{'domainId': str(s.get('domainId')), 'nsiRemark': s.get('nsiRemark')} for s in skills]
    company['domainName'] = '、'.join(s['nsiRemark'] for s in company['skillInfoList'] if s['nsiRemark'])
    return supply(True, '保存成功')


@route(r'.*/ruNbServiceZone/createOrUpdate', 'POST')
def save_service_zones(req, m):
    """Replaces the enterprise's service zones (serviceZoneList: {provinceId, provinceName, cityId, nszRemark})."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company = own_company(req, user)
    if not company:
        return supply(False, '企业不存在')
    zones = req.param('serviceZoneList') or []
    if not zones:
        return supply(False, '请选择服务区域')
    company['serviceZoneList'] = [{k: z.get(k) for k in ('provinceId', 'provinceName', 'cityId', 'nszRemark')}
                                  for z in zones]
    company['serviceZoneName'] = '、'.join(n for n in (z.get('nszRemark') or z.get('provinceName') for z in zones) if n)
    return supply(True, '保存成功')


# ---------- dictionaries (technician counts, invoice types and rates) and agreements ----------
# Tables: dictionary_items {groupCode, diCode, diName, sort}, protocol_missives {pmiCode, pmiTitle, pmiShowType, pmiContent}.
@route(r'.*/supplier/rgDictionaryItem/findByGroupCode', 'GET')
def dictionary_items(req, m):
    """The items of one group (groupCode), in their order."""
    rows = sorted(STORE.find('dictionary_items', groupCode=req.param('groupCode')), key=lambda r: r.get('sort', 0))
    if not rows:
        return supply(False, '字典不存在')
    return supply(True, '查询成功', [{'diCode': r['diCode'], 'diName': r['diName']} for r in rows])


@route(r'.*/supplier/rgProtocolMissiveInfo/findByCode', 'GET')
def protocol(req, m):
    """The agreement of one code (code)."""
    row = STORE.first('protocol_missives', pmiCode=req.param('code'))
    if not row:
        return supply(False, '协议不存在')
    return supply(True, '查询成功', {k: row.get(k) for k in ('pmiTitle', 'pmiShowType', 'pmiContent', 'pmiContentUrl')})


# ---------- a member of the lord's team: his alias, removing him (MyMemberInfoActivity) ----------
def own_member(req, user, name):
    return STORE.first('team_members', id=str(req.param(name)), companyUserId=user['id'])


@route(r'.*/supplier/rbEngineerInfo/updateAlias', 'POST')
def update_alias(req, m):
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    member = own_member(req, user, 'nbEngineerId')
    if not member:
        return supply(False, '成员不存在')
    alias = (req.param('eiEngineerAlias') or '').strip()
    if not alias:
        return supply(False, '请先输入备注命名称')
    member['engineerAlia'] = alias
    return supply(True, '修改成功')


@route(r'.*/supplier/rbEngineerInfo/deleteAlias', 'POST')
def delete_alias(req, m):
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    member = own_member(req, user, 'nbEngineerId')
    if not member:
        return supply(False, '成员不存在')
    member['engineerAlia'] = ''
    return supply(True, '删除成功')


@route(r'.*/supplier/ebEngineerTeam/deleteByEngineerId', 'POST')
def delete_member(req, m):
    """Takes the engineer out of the lord's team."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    member = own_member(req, user, 'ebEngineerId')
    if not member:
        return supply(False, '成员不存在')
    STORE.delete('team_members', id=member['id'], companyUserId=user['id'])
    return supply(True, '删除成功')


# ---------- sending an invoice by express (ExpressActivity; billPerson 1: the customer's, 2: returned) ----------
def express_step(allowed, state, desc):
    def step(req, m):
        user = user_of(req)
        if not user:
            return fail('登录已失效，请重新登录')
        invoice = STORE.first('team_invoices', invoicesHandleId=req.param('invoiceNo'), userId=user['id'])
        if not invoice:
            return fail('发票不存在')
        if invoice.get('invoiceStatus') not in allowed:
            return fail('当前发票状态不能进行此操作')
        if not (req.param('expressNo') or '').strip() or not req.param('expressName'):
            return fail('请填写快递信息')
        move(invoice, state, '%s %s' % (req.param('expressName'), req.param('expressNo')), expressNo=req.param('expressNo'),
             simpleName=req.param('simpleName'), expressName=req.param('expressName'))
        return ok(None, '寄送成功')
    return step


route(r'.*/v3/invoice/team/customer/express/save', 'POST')(express_step(('waitSend',), 'sending', '发票已寄出'))
route(r'.*/v3/invoice/team/refund/express', 'POST')(express_step(('returnAsked',), 'returnSending', '发票已寄回'))


# ---------- applying for an enterprise, part by part (EnterpriseApplyActivity and the screens it opens) ----------
# company_applications: the engineer's application; uciApprovalStatus 11 while he fills it in part by part,
# 13 once he submitted all of it (under review), 22 refused. Parts sent before the application exists open it.
def dictionary_name(group, code):
    row = STORE.first('dictionary_items', groupCode=group, diCode=code)
    return row['diName'] if row else None


def own_application(req, user, create):
    """The user's valid application: the one named by id, else his only one; a new draft (11) when create."""
    if req.param('id') not in (None, ''):
        return STORE.first('company_applications', id=req.param('id'), userId=user['id'], valid=True)
    application = STORE.first('company_applications', userId=user['id'], valid=True)
    if not application and create:
        application = STORE.insert('company_applications', {'userId': user['id'], 'valid': True,
                                                             'uciApprovalStatus': '11', 'createTime': now()})
        application['id'] = str(application['id'])
    return application


def take_parts(record, req, skip=('id', 'interfaceCategory')):
    """Copies the sent fields into the record, with the names of the dictionary codes among them."""
    body = req.json if isinstance(req.json, dict) else dict(req.form)
    for key, value in body.items():
        if key not in skip:
            record[key] = value
    for prefix in ('uci', 'ci'):
        if body.get(prefix + 'TechnicianCount'):
            record[prefix + 'TechnicianCountName'] = dictionary_name('TECHNICIAN_COUNT', body[prefix + 'TechnicianCount'])
    # An approved enterprise's screen (EnterpriseUpdateInforActivity) sends ci* fields and reads the names as uci*.
    if body.get('ciTechnicianCount'):
        record['uciTechnicianCountName'] = record['ciTechnicianCountName']
    if body.get('ciAvailableInvoiceType'):
        record['uciInvoiceTypeName'] = ','.join(dictionary_name('INVOICE_TYPE', c) or c
                                                for c in body['ciAvailableInvoiceType'].split(','))
    if isinstance(body.get('skillInfoList'), list) and body['skillInfoList']:
        names = [s.get('domainName') or s.get('nsiRemark') for s in body['skillInfoList']]
        record['domainName'] = '、'.join(n for n in names if n) or record.get('domainName')
    if isinstance(body.get('serviceZoneList'), list) and body['serviceZoneList']:
        names = [z.get('nszRemark') or z.get('provinceName') for z in body['serviceZoneList']]
        record['serviceZoneName'] = '、'.join(n for n in names if n) or record.get('serviceZoneName')


# What each part (interfaceCategory) must carry, and the message when it doesn't.
PART_NEEDS = {'2': ('uciTechnicianCount', '请选择技术人员数量'), '3': ('uciOfficeAddressLocation', '请选择所在地区'),
              '7': ('companyLogoAttachment', '请上传企业LOGO')}


@route(r'.*/supplier/ruUnregisteredCompanyInfo/otherInfo/submit', 'POST')
def submit_application_part(req, m):
    """One part of the application while it is being filled in (a new one, or 11)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    need = PART_NEEDS.get(str(req.param('interfaceCategory')))
    if need and not req.param(need[0]):
        return supply(False, need[1])
    application = own_application(req, user, create=True)
    if not application:
        return supply(False, '企业申请不存在')
    if application.get('uciApprovalStatus') != '11':
        return supply(False, '企业申请已提交，不能单项修改')
    take_parts(application, req)
    application['updateTime'] = now()
    return supply(True, '保存成功')


@route(r'.*/supplier/ruUnregisteredCompanyInfo/realName/submit', 'POST')
def submit_application_real_name(req, m):
    """The enterprise's real name: its full name, whether the applicant is its legal person, the business
    licence (attachment 2101) and, for someone else, the legal person's authorisation (2102)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    if not (req.param('uciName') or '').strip():
        return supply(False, '请输入企业全称')
    classes = [a.get('aaClassify') for a in req.param('attachmentList') or []]
    if '2101' not in classes:
        return supply(False, '请上传营业执照')
    if req.param('uciLegalPersonFlag') == '0' and '2102' not in classes:
        return supply(False, '非企业法人认证请上传授权书')
    if any(c.get('uciName') == req.param('uciName').strip() and str(c['id']) != str(req.param('id'))
           for c in STORE.table('company_applications') if c.get('valid')):
        return supply(False, '该企业已提交申请')
    application = own_application(req, user, create=True)
    if not application:
        return supply(False, '企业申请不存在')
    take_parts(application, req)
    application.update({'uciName': req.param('uciName').strip(), 'updateTime': now()})
    return supply(True, '提交成功')


@route(r'.*/supplier/ruUnregisteredCompanyInfo/full/submit', 'POST')
def submit_application(req, m):
    """The whole application (EnterpriseBean): it goes under review (13)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    if not req.param('readAgreement'):
        return supply(False, '请阅读并同意企业服务协议')
    application = own_application(req, user, create=True)
    if not application:
        return supply(False, '企业申请不存在')
    if application.get('uciApprovalStatus') == '13':
        return supply(False, '企业申请审核中，请勿重复提交')
    merged = dict(application)
    take_parts(merged, req)
    for name, message in (('uciName', '请完成企业实名认证'), ('uciTechnicianCount', '请选择技术人员数量'),
                          ('skillInfoList', '请选择技能标签'), ('serviceZoneList', '请选择服务区域'),
                          ('uciOfficeAddressLocation', '请填写办公地址')):
        if not merged.get(name):
            return supply(False, message)
    application.update(merged, uciApprovalStatus='13', uciRemark=None, submitTime=now())
    return supply(True, '提交成功，请等待审核')


# ---------- an approved enterprise's information (EnterpriseUpdateInforActivity and the screens it opens) ----------
@route(r'.*/supplier/rbCompanyInfo/otherInfo/update', 'POST')
def update_company_part(req, m):
    """One part of the user's approved enterprise (its id)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', id=req.param('id'), userId=user['id'])
    if not company:
        return supply(False, '企业不存在')
    take_parts(company, req)
    company['updateTime'] = now()
    return supply(True, '保存成功')


@route(r'.*/supplier/rbCompanyInfo/updateCompanyInfo', 'POST')
def update_company(req, m):
    """Completes the user's approved enterprise's information (EnterpriseBean) after approval."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    company = STORE.first('lingzhu_companies', id=req.param('id'), userId=user['id'])
    if not company:
        return supply(False, '企业不存在')
    if not req.param('readAgreement'):
        return supply(False, '请阅读并同意企业服务协议')
    merged = dict(company)
    take_parts(merged, req, skip=('id', 'userId', 'ciApprovalStatus', 'ciAuthStatus', 'rbCompanyInfoId'))
    for name, message in (('ciLegalPersonFlag', '请完成企业实名认证'), ('ciTechnicianCount', '请选择技术人员数量'),
                          ('domainName', '请选择技能标签'), ('serviceZoneName', '请选择服务区域'),
                          ('ciOfficeAddressLocation', '请填写办公地址')):
        if not merged.get(name):
            return supply(False, message)
    company.update(merged, updateTime=now())
    return supply(True, '提交成功')
