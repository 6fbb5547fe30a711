# Routes of the obparts area: the older (OB) screens' HTTP clients (biz classes) on https://portal.example:
# work orders (market, fit-me, internship, my orders, orders in service), notices / technical articles /
# recruitments, the market's filters (service types, directions, provinces, cities), banner, message centre.
# Tables: ob_orders, ob_skills {engineerId, serviceTypeId}, ob_notices, ob_technicals, ob_recruitments,
# ob_service_types, ob_directions, ob_provinces, ob_cities, ob_banners, ob_messages.
# The OB clients name the engineer by a token: urlencoded base64 of base64 of DES/ECB("id;;millis;;suffix", key).
import base64, subprocess, time, urllib.parse

from server import route, page, STORE

DES_KEY = b'YOUR_KEY'  # the key GetTokenUtils encrypts with


def ob_engineer(req, name='token'):
    """The engineer id a GetTokenUtils token names, or None."""
    text = req.param(name) or ''
    try:
        outer = base64.b64decode(urllib.parse.unquote(text).replace(' ', '+'))
        cipher = base64.b64decode(outer)
        plain = subprocess.run(['openssl', 'enc', '-d', '-des-ecb', '-K', DES_KEY.hex(), '-provider', 'legacy',
                                '-provider', 'default'], input=cipher, capture_output=True, check=True).stdout
        return plain.decode('utf-8').split(';;')[0]
    except (ValueError, subprocess.CalledProcessError, UnicodeDecodeError):
        return None


def as_int(value, default=0):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def newest_first(rows):
    return sorted(rows, key=lambda r: r.get('createTime', 0), reverse=True)


def flag(ok, description):
    """The older clients' result (SignInJB): flag success / fail and a description."""
    return {'flag': 'success' if ok else 'fail', 'description': description}


# ---------- work orders ----------
def market_filter(rows, req):
    """Filters by productType (a service type id), technicalTypeName (a direction code) and city; 0 / empty = any."""
    kind, direction, city = as_int(req.param('productType')), as_int(req.param('technicalTypeName')), req.param('city') or ''
    return [r for r in rows
            if (not kind or r.get('productType') == kind)
            and (not direction or r.get('technicalType') == direction)
            and (not city or city in (r.get('inceptCity') or '') or city == r.get('inceptProvince'))]


def open_orders():
    return newest_first([r for r in STORE.table('ob_orders') if not r.get('engineerId')])


@route(r'/webspringproj/Order/pageListMarket')
def market_orders(req, m):
    rows = [r for r in open_orders() if not r.get('isInternShip')]
    return page(market_filter(rows, req), req)


@route(r'/webspringproj/Order/pageListSuit')
def fit_me_orders(req, m):
    """Open orders of the service types the token's engineer is skilled in."""
    engineer = ob_engineer(req)
    skills = {as_int(s['serviceTypeId']) for s in STORE.find('ob_skills', engineerId=engineer)}
    rows = [r for r in open_orders() if not r.get('isInternShip') and r.get('productType') in skills]
    return page(market_filter(rows, req), req)


@route(r'/webspringproj/InternShip/List')
def internship_orders(req, m):
    rows = [r for r in open_orders() if r.get('isInternShip') == 1]
    return page(market_filter(rows, req), req)


@route(r'/webspringproj/Order/pageListByEngineer')
def my_orders(req, m):
    """The token's orders: serviceStatus 0 applied for, 2 finished, 10 all."""
    engineer = ob_engineer(req)
    status = as_int(req.param('serviceStatus'), 10)
    rows = [r for r in STORE.find('ob_orders', engineerId=engineer) if status == 10 or r.get('serviceStatus') == status]
    return page(newest_first(rows), req)


SERVICE_STEPS = {0: '待沟通', 1: '待到场', 2: '待完成', 3: '待确认', 4: '待上传', 6: '待付款'}


@route(r'/webspringproj/OrderStatusController/vos')
def orders_in_service(req, m):
    """The token's orders in service (serviceStatus 1), of one step when orderStatus is given; status names the step."""
    engineer = ob_engineer(req)
    step = req.param('orderStatus')
    rows = [r for r in STORE.find('ob_orders', engineerId=engineer, serviceStatus=1)
            if step in (None, '') or r.get('serviceStep') == as_int(step)]
    return [dict(r, status=SERVICE_STEPS.get(r.get('serviceStep'), '')) for r in page(newest_first(rows), req)]


@route(r'/webspringproj/ProptionController/appversion')
def market_hint(req, m):
    """success when the engineer's name is verified (the market then hides its prompt)."""
    user = STORE.first('users', id=req.param('engineerId'))
    return {'flag': 'success' if user and str(user.get('isRealname')) == '1' else 'fail'}


# ---------- notices, technical articles, recruitments ----------
def shown(table):
    return newest_first([r for r in STORE.table(table) if not r.get('hidebit')])


@route(r'/webspringproj/Notice/topList')
def notice_top(req, m):
    return {'wiNotice': shown('ob_notices')[:3]}


@route(r'/webspringproj/Technical/list')
def technical_top(req, m):
    return {'wiTechnical': shown('ob_technicals')[:3]}


@route(r'/webspringproj/wirecruiment/topList')
def recruitment_top(req, m):
    return {'wiRecruitments': shown('ob_recruitments')[:3]}


@route(r'/webspringproj/Notice/pageList')
def notice_page(req, m):
    return {'wiNotice': page(shown('ob_notices'), req)}


@route(r'/webspringproj/Technical/upload')
def technical_page(req, m):
    """The technical articles' pages; the page number comes as count."""
    num = max(as_int(req.param('count'), 1), 1)
    return {'wiTechnical': shown('ob_technicals')[(num - 1) * 10: num * 10]}


def hide(table, req):
    row = STORE.first(table, id=req.param('id'))
    if not row or row.get('hidebit'):
        return flag(False, '没有这条记录')
    row['hidebit'] = as_int(req.param('hidebit'), 1)
    return flag(True, '删除成功')


@route(r'/webspringproj/Notice/del')
def notice_delete(req, m):
    return hide('ob_notices', req)


@route(r'/webspringproj/Technical/del')
def technical_delete(req, m):
    return hide('ob_technicals', req)


# ---------- the market's filters and banner ----------
@route(r'/v3/SpinnerController/serviceVo')
def service_types(req, m):
    return STORE.table('ob_service_types')


@route(r'/v3/SpinnerController/directionVo')
def directions(req, m):
    return STORE.table('ob_directions')


@route(r'/v3/SpinnerController/provinceVo')
def provinces(req, m):
    return [{'id': p['id'], 'name': p['name']} for p in STORE.table('ob_provinces')]


@route(r'/v3/SpinnerController/cityVo')
def cities(req, m):
    return [{'id': c['id'], 'name': c['name']} for c in STORE.find('ob_cities', provinceId=req.param('id'))]


@route(r'/webspringproj/SpinnerController/cityBank')
def bank_cities(req, m):
    return cities(req, m)


@route(r'/bannerController/v3/url')
def banners(req, m):
    return [b for b in STORE.table('ob_banners') if b.get('ddBannerShow') == '1']


# ---------- message centre ----------
@route(r'/v3/WcCustMessageController/v3/pageList')
def messages(req, m):
    rows = [r for r in STORE.find('ob_messages', userId=req.param('id')) if not r.get('hideBit')]
    rows = sorted(rows, key=lambda r: r.get('createTime', 0), reverse=True)
    return {'count': len(rows), 'v3CustMessage': page(rows, req)}


@route(r'/webspringproj/WcCustMessageController/page')
def message_count(req, m):
    """The number of unread messages."""
    rows = [r for r in STORE.find('ob_messages', userId=req.param('id')) if not r.get('hideBit') and not r.get('isRead')]
    return {'count': len(rows)}


@route(r'/webspringproj/WcCustMessageController/update')
def message_delete(req, m):
    row = STORE.first('ob_messages', id=req.param('id'))
    if not row:
        return flag(False, '没有这条消息')
    row['hideBit'] = 1
    return flag(True, '删除成功')
