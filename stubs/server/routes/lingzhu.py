# Routes of the lingzhu area (team lords and enterprises): the teams an engineer joined, the
# enterprise's members, a member's service record, and the team invoices (invoice titles and
# consignee addresses, re-applying for or cancelling an invoice).
# Tables: we_messages {id, userId, companyId, engineerId, title, createTime}, lingzhu_companies {id, ciName},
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
@route(r'.*/supplier/weMessage/getCompanyAndEngineerInfo', 'POST')
def message_detail(req, m):
    """One enterprise message of the user, with the company and the engineer it is about."""
    user = user_of(req)
    if not user:
        return supply(False, '登录已失效，请重新登录')
    message = STORE.first('we_messages', id=req.param('id'), userId=user['id'])
    if not message:
        return supply(False, '消息不存在')
    company = STORE.first('lingzhu_companies', id=message.get('companyId'))
    engineer = STORE.first('team_members', id=message.get('engineerId'))
    return supply(True, '查询成功', {
        'weMessage': {'id': message['id'], 'createTime': message.get('createTime'), 'title': message.get('title')},
        'rbCompanyInfo': {'id': company['id'], 'ciName': company.get('ciName')} if company else None,
        'ebEngineer': {'id': engineer['id'], 'realnameCode': engineer.get('realname')} if engineer else None,
    })
