# Routes of the lingzhu area's invoices that customers ask a team lord to issue (InvoiceDetailActivity01, opened from
# the customer tabs of MyInvoice01Activity).
# The customers' invoices are records of team_invoices (the table the bill area's applied/list serves), with the bill
# area's field names: statusType (2 in progress, 1 issued), statusList (the steps; nodeType 0 a step, 1 an express record),
# invoiceTitle, taxNo, bankAccountName, bankAccountNumber, destinationAddress, consignee, consigneeNumber, ticketIds
# (orders of bill_tickets). Confirming, agreeing to or refusing a re-issue are bill.py's v3/invoice/team/customer/* actions.
import time

from server import route, user_of, STORE


def ok(body=None, message='操作成功'):
    return {'result': 'success', 'message': message, 'body': body}


def fail(message):
    return {'result': 'fail', 'message': message, 'body': None}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def customer_invoice(req):
    user = user_of(req)
    if not user:
        return None, fail('登录已失效，请重新登录')
    invoice_id = req.param('invoiceId')
    invoice = (STORE.first('team_invoices', invoicesHandleId=invoice_id, userId=user['id'])
               or STORE.first('team_invoices', invoiceId=invoice_id, userId=user['id']))
    return invoice, (None if invoice else fail('发票不存在'))


def steps_of(invoice):
    """The invoice's steps: statusList, which the bill area's actions add to and lingzhu.py's history() shares as
    historyStatusList."""
    return invoice['historyStatusList'] if 'historyStatusList' in invoice else invoice.setdefault('statusList', [])


def current_step(invoice):
    steps = [s for s in steps_of(invoice) if s.get('nodeType') == '0']
    return steps[-1]['status'] if steps else None


def add_step(invoice, status, desc):
    steps_of(invoice).append({'status': status, 'statusDesc': desc, 'nodeType': '0', 'startStopType': '0',
                              'operationDate': now()})


@route(r'.*/v3/invoice/team/customer/detail', 'GET')
def customer_invoice_detail(req, m):
    """A customer's invoice the user is to issue, with its steps oldest first and the invoicing details under the
    names the detail and the invoice information screens read."""
    invoice, error = customer_invoice(req)
    if error:
        return error
    body = {k: v for k, v in invoice.items() if k not in ('userId', 'statusList', 'historyStatusList')}
    body.update({'invoicesHandleId': invoice.get('invoicesHandleId') or invoice['invoiceId'],
                 'createTime': invoice.get('createDate'), 'qoOrderIds': invoice.get('ticketIds'),
                 'bankName': invoice.get('bankAccountName'), 'bankAccount': invoice.get('bankAccountNumber'),
                 'deliveryAddress': invoice.get('destinationAddress'), 'deliveryName': invoice.get('consignee'),
                 'deliveryTel': invoice.get('consigneeNumber'),
                 'historyStatusList': [dict(s) for s in steps_of(invoice)]})
    return ok(body, '查询成功')


@route(r'.*/v3/invoice/team/customer/getReturn', 'GET')
def customer_invoice_returned(req, m):
    """The user accepts the invoice the customer sent back for a re-issue (while it travels, or after refusing it)."""
    invoice, error = customer_invoice(req)
    if error:
        return error
    if str(invoice.get('reInvFlag')) != '1' or current_step(invoice) not in ('快递中', '线下取送中', '已寄送 待收货', '拒绝验收'):
        return fail('当前发票状态不能进行此操作')
    add_step(invoice, '已验收', '已收到对方寄回的发票')
    return ok(None, '验收成功')


@route(r'.*/v3/invoice/team/customer/offLineSend', 'GET')
def customer_invoice_offline(req, m):
    """The user hands the issued invoice over offline instead of by express."""
    invoice, error = customer_invoice(req)
    if error:
        return error
    if current_step(invoice) not in ('请寄送发票', '待寄送'):
        return fail('当前发票状态不能进行此操作')
    add_step(invoice, '线下取送中', '发票将线下送达')
    invoice['sendType'] = True
    return ok(None, '提交成功')
