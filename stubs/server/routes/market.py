"""Demand market: the market tab's lists (all demands, on-site demands, demands that suit me), the
search over them, a demand's detail, collecting and signing up, the address tip and the partner
link. Demands live in the store's 'tickets' table (seeded from data/market.json); sign-ups in
'ticket_signups' (a sign-up also adds the demand to the user's 'myorders' under 报名中), searches in
'search_history', tip clicks in 'tip_clicks', opened cloud accounts in 'cloud_accounts', the
progress of the work on an order in 'ticket_progress'. Collections are the 'demand_collects' rows
the collect route (elmisc) writes."""
import datetime
from decimal import Decimal, ROUND_DOWN

from server import route, user_of, STORE

OPEN = 'STATUS_REGISTRATION'


def me(req):
    """The logged-in user; the app sends its token in the Authorization header (or an
    Authorization parameter on some gets)."""
    user = user_of(req)
    if user is None and req.param('Authorization'):
        session = STORE.first('sessions', token=req.param('Authorization'))
        user = STORE.first('users', id=session['userId']) if session else None
    return user


def ok(body, message=''):
    return {'result': 'success', 'message': message, 'body': body}


def fail(message, code=None):
    answer = {'result': 'fail', 'message': message}
    if code is not None:
        answer['code'] = code
    return answer


def listed(value):
    """A filter given as a list, a comma-separated string or nothing."""
    if value in (None, ''):
        return []
    if isinstance(value, list):
        return [str(v) for v in value if str(v) != '']
    return [v for v in str(value).split(',') if v]


def blank(value):
    return value in (None, '', '0', 'all') or '全部' in str(value)


def as_number(value):
    try:
        return float(value)
    except (TypeError, ValueError):
        return None


def service_day(ticket):
    try:
        return datetime.datetime.strptime(str(ticket.get('serviceDate', ''))[:10], '%Y-%m-%d').date()
    except ValueError:
        return None


def takings(price):
    """What a personal engineer and a service provider (enterprise) take home from a demand's price,
    as 修改报价 (ToCustomOfferActivity) computes 实际收入: the platform keeps 6%, the engineer also pays
    income tax (20% of the part over 800 up to 4000, above that 20%/30%/40% of 80% of the price less
    0/2000/7000); each truncated to cents."""
    if price is None:
        return '', ''
    if 20000 < price <= 50000:
        tax = price * 0.8 * 0.3 - 2000
    elif price > 50000:
        tax = price * 0.8 * 0.4 - 7000
    elif 4000 < price <= 20000:
        tax = price * 0.8 * 0.2
    elif 800 <= price <= 4000:
        tax = (price - 800) * 0.2
    else:
        tax = 0
    fee = price * 0.06
    cents = lambda v: str(Decimal(v).quantize(Decimal('0.01'), rounding=ROUND_DOWN))
    return cents(price - fee - tax), cents(price - fee)


def for_user(ticket, user):
    """The ticket as this user sees it: whether they signed up or collected it, and what it pays
    them after the platform's share (and tax)."""
    row = dict(ticket)
    row['engineerDemandPrice'], row['enterpriseDemandPrice'] = takings(as_number(ticket.get('totalprice')))
    uid = user['id'] if user else None
    row['isSignedForMe'] = '1' if uid is not None and STORE.first('ticket_signups', ticketId=ticket['ticketId'], userId=uid) else '0'
    row['isCollected'] = '1' if uid is not None and STORE.first('demand_collects', ticketId=ticket['ticketId'], userId=uid, collectStatus='1') else '0'
    row['signUpNumber'] = len(STORE.find('ticket_signups', ticketId=ticket['ticketId']))
    # isRegister: whether the engineer has a cloud account to be paid through (opened on the
    # agreement popup a jumpType 4 demand shows before signing up).
    if uid is not None and STORE.first('cloud_accounts', userId=uid):
        row['isRegister'] = '1'
    return row


def matches(ticket, req):
    """The market filters of /v3/ticket/all (the fragments send a few, the search screen all)."""
    demand = req.param('demand')
    if demand == '1' and ticket.get('secondStatus') != OPEN:
        return False
    if demand == '2' and ticket.get('secondStatus') == OPEN:
        return False
    direction_id = req.param('technologyDirectionId')
    direction = req.param('technologyDirection')
    if not blank(direction_id):
        if str(ticket.get('technologyDirectionId')) != str(direction_id):
            return False
    elif not blank(direction) and direction not in str(ticket.get('technologyDirection', '')):
        return False
    location = req.param('serviceLocation')
    if not blank(location) and location not in str(ticket.get('serviceLocation', '')) + str(ticket.get('fullAddress', '')):
        return False
    types = listed(req.param('serviceType'))
    if types and str(ticket.get('serviceTypeCode')) not in types and ticket.get('serviceType') not in types:
        return False
    keyword = (req.param('keyword') or '').strip()
    if keyword and not any(keyword in str(ticket.get(f, '')) for f in ('serviceName', 'serviceContent', 'serviceLocation', 'fullAddress', 'brandName')):
        return False
    demand_type = req.param('demandType')
    if demand_type in ('1', '2') and str(ticket.get('demandType')) != demand_type:
        return False
    price = as_number(ticket.get('totalprice'))
    low, high = as_number(req.param('demandMinPirce')), as_number(req.param('demandMaxPirce'))
    if low is not None and (price is None or price < low):
        return False
    if high is not None and (price is None or price > high):
        return False
    within = {'0': 3, '1': 7, '2': 30}.get(str(req.param('serviceDate')))
    day = service_day(ticket)
    if within is not None:
        today = datetime.date.today()
        if day is None or not today <= day <= today + datetime.timedelta(days=within):
            return False
    week = str(req.param('serviceDateWeek'))
    if week in ('0', '1') and (day is None or (day.weekday() >= 5) != (week == '0')):
        return False
    identify = str(req.param('orderIdentify'))
    if identify == '1' and str(ticket.get('orderIdentify')) != '1':
        return False
    if identify == '0' and str(ticket.get('orderIdentify')) == '1':
        return False
    brands = listed(req.param('brandId')) + listed(req.param('brandName'))
    if brands and str(ticket.get('brandId')) not in brands and str(ticket.get('brandName')) not in brands:
        return False
    return True


def paged(rows, req):
    """pageIndex counts from 0 in the market lists."""
    index = int(as_number(req.param('pageIndex')) or 0)
    size = int(as_number(req.param('pageSize')) or 10)
    return rows[index * size:(index + 1) * size]


def newest(rows):
    return sorted(rows, key=lambda t: str(t.get('arrivedMarketDate') or t.get('creatDate') or ''), reverse=True)


@route(r'/v3/ticket/all', 'POST')
def ticket_all(req, m):
    user = me(req)
    keyword = (req.param('keyword') or '').strip()
    if keyword:
        STORE.insert('search_history', {'userId': user['id'] if user else None, 'searchContext': keyword,
                                         'searchType': 'USER_MYORDER_TYPE'})
    rows = [for_user(t, user) for t in newest(STORE.table('tickets')) if matches(t, req)]
    return ok(paged(rows, req))


@route(r'/v3/ticket/suitMe', 'POST')
def ticket_suit_me(req, m):
    """Open demands of the service types (expectType, comma-separated) in the work areas (workArea,
    semicolon-separated) the engineer customised on their profile; either may be left unset."""
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    types = [t for t in str(user.get('expectType') or '').split(',') if t]
    areas = [a for a in str(user.get('workArea') or '').split(';') if a]
    if not types and not areas:
        return ok([])
    rows = [for_user(t, user) for t in newest(STORE.table('tickets'))
            if t.get('secondStatus') == OPEN
            and (not types or t.get('serviceType') in types)
            and (not areas or any(a in str(t.get('serviceLocation', '')) or str(t.get('serviceLocation', '')) in a for a in areas))]
    return ok(paged(rows, req))


@route(r'/ticket/detail')
def ticket_detail(req, m):
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    # A demand the engineer signed up for stays readable from their own order after it left the market.
    ticket = STORE.first('tickets', ticketId=req.param('ticketId', '')) or STORE.first('myorders', ticketId=req.param('ticketId', ''), userId=user['id'])
    if ticket is None:
        return fail('需求不存在')
    ticket['ticketLookNum'] = str(int(as_number(ticket.get('ticketLookNum')) or 0) + 1)
    return ok(for_user(ticket, user))


@route(r'/ticket/(enterprise/)?signUp', 'POST')
def ticket_sign_up(req, m):
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    ticket = STORE.first('tickets', ticketId=req.param('ticketId', ''))
    if ticket is None:
        return fail('需求不存在', '-1')
    if str(ticket.get('publisherId')) == str(user['id']):
        return fail('您不能报名自己提交的订单', '-2' if m.group(1) is None else '-5')
    if ticket.get('secondStatus') != OPEN:
        return fail('该需求已停止报名', '-1')
    if STORE.first('ticket_signups', ticketId=ticket['ticketId'], userId=user['id']) is None:
        STORE.insert('ticket_signups', {'ticketId': ticket['ticketId'], 'userId': user['id'],
                                         'referrerId': req.param('referrerId', ''),
                                         'signTime': datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')})
        order = {k: v for k, v in ticket.items() if k != 'id'}
        publisher = STORE.first('users', id=ticket.get('publisherId')) or {}
        order.update({'userId': user['id'], 'ticketStatus': '报名中', 'statusText': '报名中', 'status1': OPEN,
                      'status': '', 'revenue': ticket.get('totalprice'), 'engineerType': str(user.get('engineerType') or '1'),
                      'leaderFlag': '0', 'employeeStatus': '0', 'statusRecordsList': [],
                      'consumer': {'userId': str(ticket.get('publisherId', '')), 'fullName': publisher.get('fullName', ''),
                                   'nickName': publisher.get('nickName', ''), 'phonenumber': publisher.get('phone', '')}})
        STORE.insert('myorders', order)
    # body "0": the customer is still choosing among the engineers who signed up.
    return ok('0', '报名成功')


@route(r'/v3/app/tip')
def app_tip(req, m):
    """The address tip shows until the user taps it (the app then asks again with click=1)."""
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    tip = STORE.first('app_tips', type='address')
    if req.param('click') == '1':
        if STORE.first('tip_clicks', userId=user['id']) is None:
            STORE.insert('tip_clicks', {'userId': user['id']})
        return ok('')
    shown = tip is not None and STORE.first('tip_clicks', userId=user['id']) is None
    return ok({'showFlag': shown, 'tip': tip['tip'] if tip else ''})


@route(r'/v3/KuaiXun100/LiveStreaming', 'POST')
def partner_link(req, m):
    """The partner page the market opens for a partner-only demand."""
    name = (req.param('paramName') or '').strip()
    return [{'paramValue': row['paramValue']} for row in STORE.find('app_params', paramName=name)]


@route(r'/server/searchHistory/hotSearch')
def hot_search(req, m):
    """The most searched words, most frequent first."""
    counts = {}
    for row in STORE.find('search_history', searchType=req.param('searchType', 'USER_MYORDER_TYPE')):
        counts[row['searchContext']] = counts.get(row['searchContext'], 0) + 1
    return ok([word for word, n in sorted(counts.items(), key=lambda item: -item[1])][:10])


@route(r'/server/searchHistory/searchHistoryList')
def search_suggestions(req, m):
    """Earlier searches that contain what is being typed."""
    text = (req.param('searchContext') or '').strip()
    words = []
    for row in STORE.find('search_history', searchType=req.param('searchType', 'USER_MYORDER_TYPE')):
        if text and text in row['searchContext'] and row['searchContext'] not in words:
            words.append(row['searchContext'])
    return ok(words)


@route(r'/v3/Base/brands')
def brands(req, m):
    """The makers the search screen's filter offers."""
    return [{'id': b['id'], 'name': b['name']} for b in STORE.table('brands')]


@route(r'/v3/Base/serviceType')
def service_types(req, m):
    """The service types the search screen's filter offers."""
    return [{'id': t['id'], 'servicetype': t['servicetype']} for t in STORE.table('service_types')]


@route(r'/ticket/savePlan', 'POST')
def save_plan(req, m):
    """The engineer's protocol for a demand they signed up for: the plan (JSON text) and the price
    are kept on their order, which then waits for the customer to confirm."""
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    order = STORE.first('myorders', ticketId=req.param('ticketId', ''), userId=user['id'])
    if order is None:
        return fail('订单不存在')
    order['plan'] = req.param('plan', '')
    order['revenue'] = str(req.param('revenue', '')).strip()
    order['secondStatus'] = '客户确认协议中'
    order['ticketStatus'] = order['statusText'] = '客户确认协议中'
    return ok('', '提交成功')


@route(r'/api/sendAgreemenEmail')
def send_agreement_email(req, m):
    """Sends the protocol of one of the user's orders to an address: the mail is kept in 'sent_mails'."""
    user = me(req) or user_of_token(req.param('token'))
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    email = (req.param('email') or '').strip()
    if '@' not in email or '.' not in email.split('@')[-1]:
        return fail('邮箱格式不正确')
    if STORE.first('myorders', ticketId=req.param('ticketId', ''), userId=user['id']) is None:
        return fail('订单不存在')
    STORE.insert('sent_mails', {'userId': user['id'], 'ticketId': req.param('ticketId'), 'email': email,
                                 'subject': '服务协议'})
    return ok('', '发送成功')


def user_of_token(token):
    session = STORE.first('sessions', token=token or '')
    return STORE.first('users', id=session['userId']) if session else None


@route(r'/+agreement/agreement\.html')
def agreement_page(req, m):
    """The service protocol page of one of the user's orders, written from its saved plan."""
    import html, json
    user = me(req) or user_of_token(req.param('token'))
    if user is None:
        return 401, '<html><body><p>登录已失效，请重新登录</p></body></html>'
    order = STORE.first('myorders', ticketId=req.param('ticketId', ''), userId=user['id'])
    if order is None:
        return 404, '<html><body><p>订单不存在</p></body></html>'
    try:
        plan = json.loads(order.get('plan') or '{}')
    except ValueError:
        plan = {}
    rows = [('服务名称', order.get('serviceName')), ('服务金额', order.get('revenue') or order.get('totalprice')),
            ('服务时间', plan.get('serviceTime')), ('服务地址', (plan.get('region') or '') + (plan.get('detailAddress') or '')),
            ('服务要求', plan.get('requirement')), ('质保期', plan.get('guaranteePoried'))]
    body = ''.join('<p>%s：%s</p>' % (k, html.escape(str(v or ''))) for k, v in rows)
    return '<html><head><meta charset="utf-8"><title>服务协议</title></head><body><h3>服务协议</h3>%s</body></html>' % body


@route(r'/server/enterprise/judgeStartImp')
def judge_start_implement(req, m):
    """Whether an enterprise's engineer already started work on a ticket ('ticket_implements'),
    after which they can no longer be taken off it."""
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    started = STORE.first('ticket_implements', ticketId=req.param('ticketId', ''), employeeId=req.param('employeeId', ''))
    return ok({'isImplement': '1' if started else '0'})


@route(r'/server/shareTicket/generateOrderTemplet')
def share_link(req, m):
    """The page a demand is shared as (found by its number)."""
    ticket = STORE.first('tickets', ticketNo=req.param('ticketNo', ''))
    if ticket is None:
        return fail('需求不存在')
    return ok('https://portal.example/share/ticket/%s.html' % ticket['ticketNo'])


@route(r'/v3/applet/picture/share')
def share_picture(req, m):
    """The card image a red-packet demand is shared with on moments; other demands have none, so the
    app draws its own card."""
    # the older order detail (GongDanDetailActivity) sends its ob_orders id as ticketId
    ticket = STORE.first('tickets', ticketId=req.param('ticketId', '')) or STORE.first('ob_orders', id=req.param('ticketId', ''))
    if ticket is None:
        return fail('需求不存在')
    return ok('https://portal.example/share/ticket/%s.png' % (ticket.get('ticketNo') or ticket.get('id')) if ticket.get('redPacketFlag') == '1' else '')


@route(r'/v3/engineer/updateCloudAccount', 'POST')
def update_cloud_account(req, m):
    """Opens the engineer's cloud account (agreed to on the popup before signing up for a jumpType 4
    demand); the app sends the bare token as access_token."""
    user = user_of(req)
    if user is None:
        return fail('登录已失效，请重新登录', 401)
    if STORE.first('cloud_accounts', userId=user['id']) is None:
        STORE.insert('cloud_accounts', {'userId': user['id']})
    return ok('', '开通成功')


REMOTE_WORDS = ('远程', '售前', '专家')


def own_order(req):
    """The user's order as the own-order detail (myorder.py's route) finds it, or None."""
    from server import ROUTES
    detail = next(fn for _, rx, fn in ROUTES if rx.match('/ticket/v3/myDetail'))
    return detail(req, None).get('body')


@route(r'/server/ticket/ticketImplementInfoList')
def implement_info_list(req, m):
    """The progress of the user's work on an order, read by the progress screen by index: sign-in,
    start of work, completion (waiting for acceptance) and acceptance; remote, presales and expert
    services have no site visit and get only the last two. Times and the sign-in address are the
    order's 'ticket_progress' record, the order the one the own-order detail (myorder.py) finds; the
    photos and remarks the engineer uploaded for the start and end of work are the myorder area's
    'implement_photos' (the record's remarks when there are none). A step not reached yet has no time."""
    user = me(req)
    if user is None:
        return 401, fail('登录已失效，请重新登录', 401)
    ticket_id = req.param('ticketId', '')
    progress = STORE.first('ticket_progress', ticketId=ticket_id, userId=user['id'])
    order = own_order(req)
    if progress is None and order is None:
        return fail('订单不存在')
    progress = progress or {}
    uploads = {category: STORE.find('implement_photos', ticketId=ticket_id, userId=user['id'], photoCategory=category)
               for category in ('start', 'end')}
    photos = {category: [p for r in rows for p in r.get('pictureList', [])] for category, rows in uploads.items()}
    remarks = {category: (rows[-1].get('remarks') if rows else '') or progress.get(category + 'Remarks', '')
               for category, rows in uploads.items()}
    sign = {'signTime': progress.get('signTime'), 'describe': progress.get('signAddress')}
    start = {'implementTime': progress.get('implementTime'), 'remarks': remarks['start'], 'photoUrlList': photos['start']}
    end = {'waitingTime': progress.get('waitingTime'), 'remarks': remarks['end'], 'orderPhotoUrlList': photos['end']}
    check = {'confirmTime': progress.get('confirmTime')}
    name = (order or STORE.first('tickets', ticketId=ticket_id) or {}).get('serviceName', '')
    return ok([end, check] if any(w in name for w in REMOTE_WORDS) else [sign, start, end, check])
