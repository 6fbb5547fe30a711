# Routes of the lingzhu area (team lords and enterprises): the teams an engineer joined, the
# enterprise's members, a member's service record, and the team invoices (invoice titles and
# consignee addresses, re-applying for or cancelling an invoice).
# Tables: we_messages {id, userId, companyId, engineerId, title, createTime, approvalStatus, canceledStatus, ...}, lingzhu_companies {id, ciName},
# lord_teams {userId, ebEngineerType, companyName}, team_joins {userId, ...}, team_members {companyUserId, ...}, service_logs {ebEngineerId, ...},
# invoice_titles {userId, ...}, invoice_consignees {userId, ...}, team_invoices {userId, ...}.
import json, time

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
    invoice = STORE.first('team_invoices', invoiceId=req.param('invoiceId'), userId=user['id'])
    return invoice, (None if invoice else fail('发票不存在'))


@route(r'.*/v3/invoice/team/reApply', 'POST')
def reapply(req, m):
    invoice, error = own_invoice(req)
    if error:
        return error
    if not req.param('consumerAgainReason'):
        return fail('请选择重开原因')
    invoice.update({'invoiceStatus': 'reApply', 'consumerAgainReason': req.param('consumerAgainReason'), 'updateDate': now()})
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
    invoice.update({'invoiceStatus': 'cancel', 'cancelReason': req.param('cancelReason'), 'updateDate': now()})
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
    if message.get('canceledStatus') and engineer:
        personal = {'updateTime': message.get('updateTime') or message.get('createTime'),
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
    """The logged-in user's enterprise application still under review or refused (uciApprovalStatus 13 / 22)."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    application = STORE.first('company_applications', userId=user['id'], valid=True)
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
    """Invoices the user's finished orders that no invoice holds yet (the bill area's bill_tickets):
    a new team invoice in the apply state, and each order now held by it."""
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
        ticket = STORE.first('bill_tickets', ticketId=ticket_id, userId=user['id'])
        if not ticket:
            return fail('订单不存在')
        if ticket.get('invoiceId'):
            return fail('订单已开票')
        tickets.append(ticket)
    invoice = {k: req.param(k) for k in INVOICE_FIELDS}
    invoice.update({'userId': user['id'], 'invoiceId': 'TI%d' % STORE.new_id(), 'invoiceStatus': 'apply',
                    'totalRevenue': req.param('invoiceAmount'), 'createDate': now(), 'updateDate': now()})
    STORE.insert('team_invoices', invoice, id_field='invoiceId')
    for ticket in tickets:
        ticket['invoiceId'] = invoice['invoiceId']
    return ok({'invoicesHandleId': invoice['invoiceId']}, '开票成功')
