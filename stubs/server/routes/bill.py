# Routes of the bill area: the engineer's invoices (bills) and the finished orders waiting for one,
# the invoicing form, an invoice's detail and its orders, saved invoice titles and consignee
# addresses, and the engineer team's enterprise record and its second (sub) accounts.
# Tables: bill_tickets {ticketId, userId, serviceName, revenue, invoiceAmount, detailAddress,
# createDate, serviceType, invoiceId}, bill_invoices {invoiceId, userId, statusType, ...},
# bill_titles {invoiceInfoId, userId, ...}, bill_consignees {invoiceInfoId, userId, ...},
# bill_enterprises {departmentId, userId, ...}, bill_second_engineers {id, departmentId, ...}.
import time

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
               'serviceType': tickets[0].get('serviceType'), 'createDate': now(),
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
