# Routes of the obparts area: the older (OB) screens' HTTP clients (biz classes) on https://portal.example:
# work orders (market, fit-me, internship, my orders, orders in service), notices / technical articles /
# recruitments, the market's filters (service types, directions, provinces, cities), banner, message centre.
# Tables: ob_orders, ob_skills {engineerId, serviceTypeId}, ob_notices, ob_technicals, ob_recruitments,
# ob_service_types, ob_directions, ob_provinces, ob_cities, ob_banners, ob_messages.
# The OB clients name the engineer by a token: urlencoded base64 of base64 of DES/ECB("id;;millis;;suffix", key).
import base64, json, subprocess, time, urllib.parse

import server
from server import route, page, user_of, STORE

DES_KEY = b'YOUR_KEY'  # the key GetTokenUtils encrypts with


def des(data, key, decrypt=False):
    """DES/ECB/PKCS5 under the 8-byte key, through openssl."""
    args = ['openssl', 'enc', '-des-ecb', '-K', key.hex(), '-provider', 'legacy', '-provider', 'default']
    if decrypt:
        args.insert(2, '-d')
    return subprocess.run(args, input=data, capture_output=True, check=True).stdout


def ob_engineer(req, name='token'):
    """The engineer id a GetTokenUtils token names, or None."""
    text = req.param(name) or ''
    try:
        outer = base64.b64decode(urllib.parse.unquote(text).replace(' ', '+'))
        cipher = base64.b64decode(outer)
        plain = des(cipher, DES_KEY, decrypt=True)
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


def as_listed(rows):
    """createTime (millis in the store) as the order lists print it: yyyy-MM-dd HH:mm."""
    return [dict(r, createTime=time.strftime('%Y-%m-%d %H:%M', time.localtime(r.get('createTime', 0) / 1000)))
            for r in rows]


def open_orders():
    """Not yet taken, newest first."""
    return as_listed(newest_first([r for r in STORE.table('ob_orders') if not r.get('engineerId')]))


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
    return as_listed(page(newest_first(rows), req))


SERVICE_STEPS = {0: '待沟通', 1: '待到场', 2: '待完成', 3: '待确认', 4: '待上传', 6: '待付款'}


@route(r'/webspringproj/OrderStatusController/vos')
def orders_in_service(req, m):
    """The token's orders in service (serviceStatus 1), of one step when orderStatus is given; status names the step."""
    engineer = ob_engineer(req)
    step = req.param('orderStatus')
    rows = [r for r in STORE.find('ob_orders', engineerId=engineer, serviceStatus=1)
            if step in (None, '') or r.get('serviceStep') == as_int(step)]
    return [dict(r, status=SERVICE_STEPS.get(r.get('serviceStep'), '')) for r in as_listed(page(newest_first(rows), req))]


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


@route(r'/v3/deityLineAfficheTime/returnTime')
def newest_notice_time(req, m):
    """The newest notice's time: the home screen shows its red dot until the notices were opened after it."""
    rows = shown('ob_notices')
    return {'createTime': str(rows[0].get('createTime')) if rows else ''}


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
    rows = [r for r in STORE.find('ob_messages', userId=req.param('id')) if not r.get('hideBit') and not r.get('readBit')]
    return {'count': len(rows)}


@route(r'/webspringproj/WcCustMessageController/update')
def message_delete(req, m):
    row = STORE.first('ob_messages', id=req.param('id'))
    if not row:
        return flag(False, '没有这条消息')
    row['hideBit'] = 1
    return flag(True, '删除成功')


# ---------- the engineer's records: points, prizes, tools, team, sales, projects, recharges ----------
# Tables: ob_scores {engineerId, createTime, scoreType, score}, ob_prizes {engineerId, giftName, createTime},
# ob_tools {engineerId, id, title, memo, createTime, hidden}, ob_team {leaderId, id, realname, engineerType, longTeam},
# ob_sales {engineerId, ...MySalesHistoryJB}, ob_projects {engineerId, ...ProjectHistoryJB},
# ob_customers {engineerId, company, state}, ob_recharges {engineerId, ...ChongZhiMingXiJB}, ob_advices.
def own(table, engineer):
    return newest_first(STORE.find(table, engineerId=engineer)) if engineer else []


@route(r'/v3/EbScoreDetailController/ebsd')
def points(req, m):
    """The engineer's point records of a page (esdm) and the point total (score)."""
    rows = own('ob_scores', req.param('id'))
    return {'score': sum(as_int(r.get('score')) for r in rows), 'esdm': page(rows, req)}


@route(r'/v3/WinningrecordController/winningrecord')
def prizes(req, m):
    return page(own('ob_prizes', ob_engineer(req)), req)


@route(r'/v3/ebCollaborationToolsController/eectList')
def tools(req, m):
    return page([r for r in own('ob_tools', req.param('id')) if not r.get('hidden')], req)


@route(r'/webspringproj/ebCollaborationToolsController/updateEectList')
def tool_delete(req, m):
    row = STORE.first('ob_tools', engineerId=req.param('eid'), id=req.param('id'))
    if not row or row.get('hidden'):
        return flag(False, '没有这条记录')
    row['hidden'] = 1
    return flag(True, '删除成功')


@route(r'/webspringproj/Team/myTeam')
def my_team(req, m):
    members = STORE.find('ob_team', leaderId=ob_engineer(req))
    return {'team': len(members), 'ebEngineerVo4': page(members, req)}


@route(r'/webspringproj/Engineer/findAllEes')
def sales(req, m):
    return {'engineerVos': page(own('ob_sales', req.param('eid')), req)}


@route(r'/v3/EbRecommendProjectController/selectA')
def projects(req, m):
    return page(own('ob_projects', req.param('engineerId')), req)


@route(r'/webspringproj/WcCustomerController/page')
def customers(req, m):
    return page(STORE.find('ob_customers', engineerId=req.param('id')), req)


@route(r'/webspringproj/Customer/godCoinTransactionFlowing')
def recharges(req, m):
    return page(own('ob_recharges', req.param('engineerId')), req)


@route(r'/webspringproj/wsAdvice/saveAdvice')
def advice(req, m):
    engineer, text = ob_engineer(req), (req.param('adviceContent') or '').strip()
    if not engineer:
        return flag(False, '请先登录')
    if not text:
        return flag(False, '请输入意见内容')
    STORE.insert('ob_advices', {'engineerId': engineer, 'adviceContent': text, 'createTime': int(time.time() * 1000)})
    return flag(True, '提交成功')


# ---------- an order's details and applying for it ----------
def work_period(row):
    """The order's working days as the detail screen parses them: MM月dd日~MM月dd日, from its creation for a day."""
    start = time.localtime(row.get('createTime', 0) / 1000)
    end = time.localtime(row.get('createTime', 0) / 1000 + 86400)
    return '%02d月%02d日~%02d月%02d日' % (start.tm_mon, start.tm_mday, end.tm_mon, end.tm_mday)


def order_detail(row, engineer):
    taken = bool(row.get('engineerId'))
    return dict(row, scheduleName=row.get('orderTitle'), typeName=row.get('orderType'),
                locale=row.get('inceptCity'), inceptAddress=row.get('inceptCity'), wokePeriod=work_period(row),
                presonNum=row.get('presonNum') or '1', payStandard='按单结算', skillRequired=row.get('domainName'),
                orderStatus=('已报名' if str(row.get('engineerId')) == str(engineer) else '已被接单') if taken else '报名中',
                selectFlag=('已报名' if str(row.get('engineerId')) == str(engineer) else '-2') if taken else '报名中',
                enrollment=1 if str(row.get('engineerId')) == str(engineer) else 0,
                isCollected='1' if STORE.first('demand_collects', ticketId=row['id'], userId=engineer, collectStatus='1') else '0',
                createDateStr=time.strftime('%Y年%m月%d日%H时%M分', time.localtime(row.get('createTime', 0) / 1000)))


@route(r'/v3/OrderDetail/marketsOrderDetail')
def market_order_detail(req, m):
    row = STORE.first('ob_orders', id=req.param('orderScheduleId'))
    if not row or row.get('isInternShip'):
        return flag(False, '工单不存在')
    return order_detail(row, req.param('eid'))


@route(r'/v3/InternShip/OrderDetail')
def internship_order_detail(req, m):
    row = STORE.first('ob_orders', id=req.param('orderScheduleId'), isInternShip=1)
    if not row:
        return flag(False, '工单不存在')
    return order_detail(row, req.param('eid'))


def apply_for(req, internship):
    # PersonApplyBiz sends a GetTokenUtils token, GongDanDetailActivity the plain engineer id ("HasLogin" id) as token
    engineer = ob_engineer(req) or (req.param('token') if STORE.first('users', id=req.param('token')) else None)
    if not engineer:
        return flag(False, '请先登录')
    row = STORE.first('ob_orders', id=req.param('orderScheduleId'))
    if not row or bool(row.get('isInternShip')) != internship:
        return flag(False, '工单不存在')
    if str(row.get('engineerId')) == str(engineer):
        return flag(False, '您已报名该工单')
    if row.get('engineerId'):
        return flag(False, '该工单已被接单')
    password = row.get('recivePassword')
    if password and req.param('recivePassword') != password:
        return flag(False, '接单密码错误')
    row.update({'engineerId': as_int(engineer), 'serviceStatus': 0, 'orderStatus': '已报名'})
    return flag(True, '报名成功')


@route(r'/v3/OrderReceive/reciveSingle')
def apply_single(req, m):
    return apply_for(req, False)


@route(r'/v3/InternShip/getOrderSuit')
def apply_internship(req, m):
    return apply_for(req, True)


# ---------- personal centre and the daily sign-in ----------
# Tables: users (start area), ob_signs {engineerId, day}; a sign-in adds a 签到 record of 5 points to ob_scores.
SIGN_POINTS = 5


def today():
    return time.strftime('%Y-%m-%d')


@route(r'/webspringproj/PersonController/person')
def personal_centre(req, m):
    engineer = ob_engineer(req)
    user = STORE.first('users', id=engineer) if engineer else None
    if not user:
        return flag(False, '用户不存在')
    finished = STORE.find('ob_orders', engineerId=engineer, serviceStatus=2)
    return {'flag': 'success', 'realname': user.get('fullName'), 'nickname': user.get('nickName'),
            'isRealname': user.get('isRealname'), 'engineerType': user.get('engineerType'),
            'mypoints': sum(as_int(r.get('score')) for r in STORE.find('ob_scores', engineerId=engineer)),
            'sucOrderCount': len(finished),
            'moneycount': '%.2f' % sum(float(r.get('supplyPrice') or 0) for r in finished),
            'domainId': [as_int(s['serviceTypeId']) for s in STORE.find('ob_skills', engineerId=engineer)],
            'pmoFlag': as_int(user.get('pmoFlag')), 'longTeam': 1 if STORE.find('ob_team', leaderId=engineer) else 0,
            'signFlag': 1 if STORE.first('ob_signs', engineerId=engineer, day=today()) else 0}


@route(r'/v3/Engineer/sign')
def sign_in(req, m):
    engineer = ob_engineer(req)
    if not engineer or not STORE.first('users', id=engineer):
        return dict(flag(False, '请先登录'), score='0', signCounter='0')
    signs = STORE.find('ob_signs', engineerId=engineer)
    if any(s['day'] == today() for s in signs):
        # success01: signed in already today
        return {'flag': 'success01', 'description': '今天已签到', 'score': '0', 'signCounter': str(len(signs))}
    STORE.insert('ob_signs', {'engineerId': as_int(engineer), 'day': today()})
    STORE.insert('ob_scores', {'engineerId': as_int(engineer), 'createTime': time.strftime('%Y-%m-%d %H:%M'),
                               'scoreType': '签到', 'score': SIGN_POINTS})
    return dict(flag(True, '签到成功'), score=str(SIGN_POINTS), signCounter=str(len(signs) + 1))


# ---------- sales chances and recommended projects (forms), equipment, commission texts, about ----------
# Tables: ob_equipment {id, modelName, modelIntroduce, modelMemo, saleCurrentPrice}, ob_settings {key, value}.
def setting(name):
    row = STORE.first('ob_settings', key=name)
    return row['value'] if row else ''


@route(r'/webspringproj/wpc/wmsv')
def equipment(req, m):
    return {'flag': 'success', 'wmvs': STORE.table('ob_equipment')}


@route(r'/webspringproj/Engineer/saveEes')
def new_sales_chance(req, m):
    """A sales chance: a company and an equipment model are needed; the sale money is the model's price times the number."""
    engineer = ob_engineer(req)
    company, product, number = (req.param('company') or '').strip(), req.param('productId'), as_int(req.param('productNum'))
    model = STORE.first('ob_equipment', id=product)
    if not engineer:
        return flag(False, '请先登录')
    if not company:
        return flag(False, '请输入公司名称')
    if not model or number <= 0:
        return flag(False, '请选择设备型号和数量')
    STORE.insert('ob_sales', {'engineerId': as_int(engineer), 'engineerSaleNo': 'S%d' % STORE.new_id(), 'status': 0,
                              'statusName': '审核中', 'company': company, 'productName': model['modelName'],
                              'productNum': number, 'saleMoney': float(req.param('saleMoney') or model['saleCurrentPrice'] * number),
                              'linkname': req.param('linkname'), 'saleDesc': req.param('saleDesc'),
                              'createTime': time.strftime('%Y-%m-%d %H:%M')})
    return flag(True, '提交成功')


@route(r'/v3/EbRecommendProjectController/saveERP')
def recommend_project(req, m):
    # NewProjectRecommend sends each project once, with its own GET carrying the plain engineer id ("HasLogin" id);
    # RecommendNewProjectBiz sends a GetTokenUtils token instead. Both name the engineer, and a repeat is kept once.
    engineer = ob_engineer(req) or (req.param('token') if STORE.first('users', id=req.param('token')) else None)
    company = (req.param('company') or '').strip()
    kind = STORE.first('ob_service_types', id=req.param('serviceTypeId'))
    if not engineer:
        return flag(False, '请先登录')
    if not company or not kind:
        return flag(False, '请填写公司名称和服务类型')
    if STORE.first('ob_projects', engineerId=as_int(engineer), company=company, projectDesc=req.param('projectDesc')):
        return flag(True, '推荐成功')
    STORE.insert('ob_projects', {'engineerId': as_int(engineer), 'recommendID': 'P%d' % STORE.new_id(), 'statusid': 0,
                                 'statusName': '审核中', 'company': company, 'serviceType': kind['servicetype'],
                                 'projectMoney': req.param('projectMoney'), 'linkName': req.param('linkName'),
                                 'projectAddress': req.param('projectAddress'), 'projectDesc': req.param('projectDesc'),
                                 'createTime': time.strftime('%Y-%m-%d %H:%M')})
    return flag(True, '推荐成功')


@route(r'/webspringproj/wpc/tcbl2')
def sales_commission(req, m):
    return {'commission': setting('salesCommission')}


@route(r'/v3/wpc/tcbl')
def project_commission(req, m):
    """ProjectRecommend reads the share of the order's amount as a fraction in the body."""
    return {'result': 'success', 'body': setting('projectCommission')}


@route(r'/webspringproj/urlController/url')
def about(req, m):
    return {'url': setting('aboutUrl')}


# ---------- the engineer's profile ----------
# Tables: users (start area; the profile fields an engineer edits are kept on the user), ob_work_times {id, worktime}.
PROFILE_KEY = b'DES_KEY_PLACEHOLDER'[:8]   # PersonalInformationActivity decrypts idcard and mobiletel with it


def des_encrypt(text, key):
    """DESCoderUtil.encrypt: base64 of DES/ECB/PKCS5 under the key."""
    return base64.b64encode(des(text.encode('utf-8'), key)).decode('ascii')


server.des_encrypt = des_encrypt  # the other route files (loaded as modules of their own) reach it through server


def profile(user):
    engineer = user['id']
    domains = [STORE.first('ob_service_types', id=s['serviceTypeId']) for s in STORE.find('ob_skills', engineerId=engineer)]
    # the certificate pictures the engineer uploaded (photoUpload, flag certificate)
    certs = [p['url'] for p in STORE.find('ob_pictures', engineerId=engineer, flag='certificate')]
    return {'id': engineer, 'name': user.get('nickName'), 'nickname': user.get('nickName'), 'realname': user.get('fullName'),
            'idcard': des_encrypt(user.get('idcard') or '', PROFILE_KEY), 'mobiletel': des_encrypt(user.get('phone') or '', PROFILE_KEY),
            'email': user.get('email'),
            'sex': as_int(user.get('sex')), 'workExperience': user.get('workExperience', ''),
            # the user's order region (a list of {id, name}) as the JSON text PersonalInformationActivity parses
            'orderRegion': json.dumps(user['orderRegion'], ensure_ascii=False) if user.get('orderRegion') else '',
            'provinceId': as_int(user.get('provinceId')),
            'orderDomain': [d['servicetype'] for d in domains if d], 'orderDomainId': [d['id'] for d in domains if d],
            'cert': certs, 'certStatus': 1 if certs else 0,
            'indentifyFlag': as_int(user.get('isRealname')), 'levelName': '初级工程师'}


@route(r'/webspringproj/Team/engineerInfo')
def engineer_info(req, m):
    user = STORE.first('users', id=ob_engineer(req))
    return profile(user) if user else flag(False, '用户不存在')


@route(r'/webspringproj/SpinnerController/workTimeVos')
def work_times(req, m):
    return STORE.table('ob_work_times')



# ---------- 神行学院: trainings and signing up for one ----------
# Tables: ob_trainings {id, trainingtitle, trainingdate, trainingcontent, trainingaddress, trainingmethod, trainingnumber,
# status (-1 ended, 0 signing up, 1 full, 2 in progress), createTime}, ob_training_signups {engineerId, trainingId}.
def training_for(row, engineer):
    signed = STORE.first('ob_training_signups', engineerId=engineer, trainingId=row['id']) is not None
    return dict(row, bmStatus=1 if signed else 0, bmStatusName='已报名' if signed else '报名')


@route(r'/v3/engineerTraningController/ebTraininglist')
def trainings(req, m):
    engineer = req.param('eid')
    rows = sorted(STORE.table('ob_trainings'), key=lambda r: r.get('createTime', ''), reverse=True)
    return [training_for(r, engineer) for r in page(rows, req)]


@route(r'/v3/engineerTraningController/save')
def training_signup(req, m):
    engineer = ob_engineer(req)
    row = STORE.first('ob_trainings', id=req.param('tid'))
    if not engineer:
        return flag(False, '请先登录')
    if not row or row.get('status') != 0:
        return flag(False, '该培训不在报名中')
    if STORE.first('ob_training_signups', engineerId=engineer, trainingId=row['id']):
        return flag(False, '您已报名该培训')
    if len(STORE.find('ob_training_signups', trainingId=row['id'])) >= as_int(row.get('trainingnumber')):
        return flag(False, '报名人数已满')
    STORE.insert('ob_training_signups', {'engineerId': as_int(engineer), 'trainingId': row['id']})
    return flag(True, '报名成功')


# ---------- applying for an order as a team ----------
@route(r'/webspringproj/OrderReceive/reciveTeam')
def apply_team(req, m):
    """The leader (token, or headerId) applies with team members (memberId, comma separated) of his team;
    the order keeps the members and the money each gets."""
    leader = ob_engineer(req) or req.param('headerId')
    row = STORE.first('ob_orders', id=req.param('orderScheduleId'))
    if not leader or not STORE.first('users', id=leader):
        return flag(False, '请先登录')
    if not row or row.get('isInternShip'):
        return flag(False, '工单不存在')
    if row.get('engineerId'):
        return flag(False, '该工单已被接单')
    members = [x for x in (req.param('memberId') or '').split(',') if x]
    team = {str(t['id']) for t in STORE.find('ob_team', leaderId=leader)}
    if any(x not in team for x in members):
        return flag(False, '所选成员不在您的团队中')
    moneys = [x for x in (req.param('memberMoney') or '').split(',') if x]
    names = {str(t['id']): t['realname'] for t in STORE.find('ob_team', leaderId=leader)}
    row.update({'engineerId': as_int(leader), 'serviceStatus': 0, 'orderStatus': '已报名',
                'teamPrices': [{'name': STORE.first('users', id=leader).get('fullName'), 'price': req.param('headerMoney')}] +
                              [{'name': names[x], 'price': moneys[k] if k < len(moneys) else '0'} for k, x in enumerate(members)]})
    return flag(True, '报名成功')


# ---------- SMS codes, registering, checking a phone number ----------
# Phone numbers and passwords arrive as DESCoderUtil text (DES/ECB/PKCS5 of the first 8 key bytes, base64).
# Codes are kept in the start area's table codes {target, code}; a registered engineer is a new users record.
SMS_KEY = b'YOUR_DES_KEY'[:8]   # SignInCodeBiz, VerifyCodeBiz, SignInBiz
PHONE_KEY = b'DES_KEY_'          # CheckMyPhoneBiz


def des_text(text, key):
    try:
        cipher = base64.b64decode((text or '').replace(' ', '+'))
        return subprocess.run(['openssl', 'enc', '-d', '-des-ecb', '-K', key.hex(), '-provider', 'legacy', '-provider', 'default'],
                              input=cipher, capture_output=True, check=True).stdout.decode('utf-8')
    except (ValueError, subprocess.CalledProcessError, UnicodeDecodeError):
        return ''


def send_sms(req):
    phone = des_text(req.param('mobiletel'), SMS_KEY)
    if not (phone.isdigit() and len(phone) == 11):
        return flag(False, '手机号格式不正确')
    STORE.delete('codes', target=phone)
    STORE.insert('codes', {'target': phone, 'code': '%06d' % (STORE.new_id() * 7919 % 1000000)})
    return flag(True, '验证码已发送')


def check_sms(req):
    phone = des_text(req.param('mobiletel'), SMS_KEY)
    ok = bool(phone) and STORE.first('codes', target=phone, code=req.param('verifyCode')) is not None
    return flag(ok, '验证成功' if ok else '验证码错误')


@route(r'/webspringproj/ShortMessage/getVerifyCode')
def register_code(req, m):
    return send_sms(req)


@route(r'/webspringproj/UpdateShortMessage/getAuthCode')
def change_code(req, m):
    return send_sms(req)


@route(r'/webspringproj/ShortMessage/judgeVerifyCode')
def register_code_check(req, m):
    return check_sms(req)


@route(r'/webspringproj/UpdateShortMessage/judgeAuthCode')
def change_code_check(req, m):
    return check_sms(req)


@route(r'/webspringproj/Engineer/registUser')
def register(req, m):
    phone, password = des_text(req.param('mobiletel'), SMS_KEY), des_text(req.param('password'), SMS_KEY)
    if not (phone.isdigit() and len(phone) == 11) or not password:
        return flag(False, '手机号或密码不正确')
    if STORE.first('users', phone=phone):
        return flag(False, '该手机号已注册')
    STORE.insert('users', {'phone': phone, 'password': password, 'nickName': req.param('nickname') or phone,
                           'fullName': '', 'isRealname': '0', 'engineerType': '1', 'refree': req.param('refree')})
    STORE.delete('codes', target=phone)
    return flag(True, '注册成功')


@route(r'/webspringproj/UpdateTel/checkTel')
def check_phone(req, m):
    """error when the number already belongs to an engineer."""
    phone = des_text(req.param('mobiletel'), PHONE_KEY)
    if STORE.first('users', phone=phone):
        return {'flag': 'error', 'description': '该手机号已注册'}
    return flag(True, '该手机号可以使用')


# ---------- password, phone number, profile, identity card pictures ----------
# Tables: users (start area), ob_id_cards {engineerId, idF, idB} (the pictures' addresses; image paths are served by the stand-in).
CHANGE_PHONE_KEY = b'SEZNGCDR'   # ChangePhoneBiz


@route(r'/webspringproj/Engineer/updatePassword')
def reset_password(req, m):
    # ChangePwdActivity encrypts under SMS_KEY, ChanggePasswordBiz under PHONE_KEY
    phone, password = (des_text(req.param(n), SMS_KEY) or des_text(req.param(n), PHONE_KEY) for n in ('mobiletel', 'password'))
    user = STORE.first('users', phone=phone) if phone else None
    if not user:
        return {'flag': 'error', 'description': '该手机号未注册'}
    if len(password) < 6:
        return {'flag': 'error', 'description': '密码不能少于6位'}
    user['password'] = password
    return flag(True, '密码修改成功')


@route(r'/webspringproj/UpdateTel/updateTel')
def change_phone(req, m):
    user = STORE.first('users', id=ob_engineer(req))
    old, password, new = (des_text(req.param(n), CHANGE_PHONE_KEY) for n in ('mobiletel', 'password', 'remobiletel'))
    if not user:
        return flag(False, '请先登录')
    if old != user.get('phone') or password != user.get('password'):
        return flag(False, '原手机号或密码错误')
    if not (new.isdigit() and len(new) == 11) or STORE.first('users', phone=new):
        return flag(False, '新手机号不可用')
    user['phone'] = new
    return flag(True, '手机号修改成功')


@route(r'/webspringproj/Team/modifyEngineerInfo')
def modify_profile(req, m):
    user = STORE.first('users', id=ob_engineer(req))
    if not user:
        return flag(False, '请先登录')
    for name, key in (('nickname', 'nickName'), ('sex', 'sex'), ('email', 'email'), ('workExperience', 'workExperience'),
                      ('orderRegion', 'provinceId')):
        if req.param(name) not in (None, ''):
            user[key] = req.param(name)
    # orderRegion names the province, city the chosen cities: kept as the user's order region, a list of {id, name}
    cities = [STORE.first('ob_cities', id=i) for i in (req.param('city') or '').split(',') if i]
    if cities and None not in cities:
        user['orderRegion'] = [{'id': str(c['id']), 'name': c['name']} for c in cities]
        user['provinceName'] = (STORE.first('ob_provinces', id=user.get('provinceId')) or {}).get('name')
    return flag(True, '修改成功')


@route(r'/webspringproj/Upload/photoUpload1', 'POST')
def upload_id_card(req, m):
    engineer = ob_engineer(req)
    if not engineer or not STORE.first('users', id=engineer):
        return flag(False, '请先登录')
    if not req.param('idFront') or not req.param('idBack'):
        return flag(False, '请上传身份证正反面')
    STORE.delete('ob_id_cards', engineerId=engineer)
    stamp = STORE.new_id()
    STORE.insert('ob_id_cards', {'engineerId': as_int(engineer),
                                 'idF': 'https://portal.example/image/idcard/%s-%d-front.png' % (engineer, stamp),
                                 'idB': 'https://portal.example/image/idcard/%s-%d-back.png' % (engineer, stamp)})
    return flag(True, '上传成功')


@route(r'/webspringproj/UrlVoController/images')
def id_card_pictures(req, m):
    row = STORE.first('ob_id_cards', engineerId=req.param('id'))
    return {'flag': 'success', 'idF': row['idF'], 'idB': row['idB']} if row else {'flag': 'error'}


# ---------- the engineer's own order: its details and its work steps (MyGongDanDetailBiz) ----------
# myorder.py's routes answer these paths first and hand on the requests whose order isn't one of theirs.
STEP_MEMOS = {1: '已沟通完毕', 2: '已到达现场', 3: '服务已完成'}


def own_ob_order(req, engineer):
    return STORE.first('ob_orders', id=req.param('orderScheduleId'), engineerId=engineer) if engineer else None


@route(r'.*/v3/my/schedule/detail')
def my_order_detail(req, m):
    """The detail names the engineer by the session's access_token (or a GetTokenUtils token); status is the work step."""
    user = user_of(req)
    row = own_ob_order(req, user['id'] if user else ob_engineer(req))
    if row is None:
        return None
    return {'result': 'success', 'body': dict(order_detail(row, row['engineerId']), status=row.get('serviceStep', 0),
                                              progress=row.get('progress', []),
                                              setExecutorTime=row.get('createTime', 0))}


@route(r'.*/v3/OrderDetail/v3/myScheduleDetail')
def my_order_step(req, m):
    """flag 1 talked with the customer, 2 arrived, 3 work done: each only after the one before; 4 writes a log."""
    row = own_ob_order(req, ob_engineer(req))
    if row is None:
        return None
    step, now = as_int(req.param('flag')), time.strftime('%Y-%m-%d %H:%M')
    if step == 4:
        text = (req.param('content') or '').strip()
        if not text:
            return flag(False, '请填写日志内容')
        row.setdefault('progress', []).append({'createTime': now, 'optMemo': text})
        return flag(True, '日志已保存')
    if step not in STEP_MEMOS or row.get('serviceStep', 0) != step - 1:
        return flag(False, '当前进度不能进行此操作')
    row['serviceStep'] = step
    row.setdefault('progress', []).append({'createTime': now, 'optMemo': STEP_MEMOS[step]})
    return flag(True, STEP_MEMOS[step])


# ---------- certificates: manufacturers, their certificates, the engineer's own ones ----------
# Tables: ob_manufacturers {id, name} (an order's brandId names its manufacturer), ob_cert_kinds {id, manufacturerId, name},
# ob_engineer_certs {id (wbcId), engineerId, certId, name, hidden}.
def engineer_certs(engineer):
    return [c for c in STORE.find('ob_engineer_certs', engineerId=engineer) if not c.get('hidden')] if engineer else []


@route(r'/v3/manufacturerController/brand')
def manufacturers(req, m):
    return [{'id': r['id'], 'name': r['name']} for r in STORE.table('ob_manufacturers')]


@route(r'/v3/engineer/cert')
def manufacturer_certs(req, m):
    """The certificates a manufacturer (id) issues."""
    return [{'id': r['id'], 'name': r['name']} for r in STORE.find('ob_cert_kinds', manufacturerId=req.param('id'))]


@route(r'/webspringproj/Team/deleteCert')
def delete_cert(req, m):
    row = STORE.first('ob_engineer_certs', id=req.param('wbcId'), engineerId=ob_engineer(req))
    if not row or row.get('hidden'):
        return flag(False, '没有这个证书')
    row['hidden'] = 1
    return flag(True, '删除成功')


@route(r'/webspringproj/Team/refreshCert')
def refresh_cert(req, m):
    """success when the engineer holds certificates; the description counts them."""
    engineer = req.param('engineerId')
    if not STORE.first('users', id=engineer):
        return flag(False, '用户不存在')
    count = len(engineer_certs(engineer))
    return flag(count > 0, '共有%d个证书' % count if count else '您还没有上传证书')


@route(r'/v3/DomainController/special')
def brand_right(req, m):
    """An engineer (id) may see a brand's special orders when he holds a certificate of that manufacturer."""
    brand, engineer = as_int(req.param('brandId')), req.param('id')
    if not brand:
        return flag(True, '普通工单')
    kinds = {as_int(c['certId']) for c in engineer_certs(engineer)}
    allowed = any(as_int(k['manufacturerId']) == brand for k in STORE.table('ob_cert_kinds') if as_int(k['id']) in kinds)
    return flag(allowed, '可以查看' if allowed else '您没有该品牌的证书')


# ---------- good fields (擅长领域): brands, equipment types, skills ----------
# Tables: ob_domains {id, name, kind: brand / type / skill}, ob_engineer_domains {engineerId, domainId}.
def chosen_domains(engineer):
    return {as_int(d['domainId']) for d in STORE.find('ob_engineer_domains', engineerId=engineer)} if engineer else set()


@route(r'/v3/DomainController/domain')
def domains(req, m):
    """The whole catalogue; each group is a JSON array as text, check marks the ones the engineer chose."""
    user = user_of(req)
    chosen = chosen_domains(user['id'] if user else ob_engineer(req))
    group = lambda kind: json.dumps([{'id': d['id'], 'name': d['name'], 'check': d['id'] in chosen}
                                     for d in STORE.find('ob_domains', kind=kind)], ensure_ascii=False)
    return {'flag': 'success', 'brand': group('brand'), 'type': group('type'), 'skill': group('skill')}


@route(r'/webspringproj/DomainController/ebDomainOrigins')
def engineer_domains(req, m):
    chosen = chosen_domains(req.param('id'))
    return [{'id': d['id'], 'name': d['name'], 'kind': d['kind']} for d in STORE.table('ob_domains') if d['id'] in chosen]


@route(r'/v3/DomainController/saveDomain')
def save_domains(req, m):
    engineer = ob_engineer(req)
    ids = [as_int(x) for x in (req.param('param') or '').split(',') if x]
    known = {d['id'] for d in STORE.table('ob_domains')}
    if not engineer or not STORE.first('users', id=engineer):
        return flag(False, '请先登录')
    if not ids or any(i not in known for i in ids):
        return flag(False, '请选择擅长领域')
    STORE.delete('ob_engineer_domains', engineerId=engineer)
    for i in ids:
        STORE.insert('ob_engineer_domains', {'engineerId': as_int(engineer), 'domainId': i})
    return flag(True, '提交成功')


# ---------- pictures: a head photo or certificate picture, and the address of the head photo ----------
# Tables: ob_pictures {engineerId, flag (headphoto / certificate), certId, name, url}; a certificate picture also adds
# an ob_engineer_certs record.
@route(r'/webspringproj/Upload/photoUpload', 'POST')
def upload_picture(req, m):
    engineer = ob_engineer(req)
    kind, picture = req.param('flag'), req.param('picture') or ''
    if not engineer or not STORE.first('users', id=engineer):
        return flag(False, '请先登录')
    try:
        base64.b64decode(picture.replace('\n', ''), validate=True)
    except ValueError:
        picture = ''
    if kind not in ('headphoto', 'certificate') or not picture:
        return flag(False, '图片不正确')
    cert = STORE.first('ob_cert_kinds', id=req.param('certID'))
    if kind == 'certificate' and not cert:
        return flag(False, '请选择证书')
    stamp = STORE.new_id()
    url = 'https://portal.example/image/%s/%s-%d.png' % (kind, engineer, stamp)
    server.keep_file(base64.b64decode(picture.replace('\n', '')), url)
    if kind == 'headphoto':
        STORE.delete('ob_pictures', engineerId=engineer, flag=kind)
    STORE.insert('ob_pictures', {'engineerId': as_int(engineer), 'flag': kind, 'certId': as_int(req.param('certID')),
                                 'name': req.param('name'), 'url': url})
    if kind == 'certificate':
        STORE.insert('ob_engineer_certs', {'engineerId': as_int(engineer), 'certId': cert['id'], 'name': cert['name']})
    return flag(True, '上传成功')


@route(r'/webspringproj/UrlVoController/urlVo')
def picture_url(req, m):
    """flag 1: the engineer's head photo."""
    row = STORE.first('ob_pictures', engineerId=req.param('id'), flag='headphoto') if req.param('flag') == '1' else None
    return {'flag': 'success', 'url': row['url']} if row else {'flag': 'error', 'descripton': '没有图片'}


# ---------- the engineer's location: arriving at an order's site signs him in there ----------
# Tables: ob_locations {engineerId, longitude, latitude, time}; orders waiting for arrival (serviceStep 1) that carry
# siteLongitude / siteLatitude are signed in (step 2) when the engineer is within ARRIVE_DISTANCE of the site.
ARRIVE_DISTANCE = 0.01   # degrees, about a kilometre


@route(r'/v3/Engineer/savell')
def save_location(req, m):
    engineer = req.param('id')
    try:
        lng, lat = float(req.param('longitude')), float(req.param('latitude'))
    except (TypeError, ValueError):
        return []
    if not STORE.first('users', id=engineer):
        return []
    STORE.insert('ob_locations', {'engineerId': as_int(engineer), 'longitude': lng, 'latitude': lat,
                                  'time': time.strftime('%Y-%m-%d %H:%M')})
    arrived = []
    for row in STORE.find('ob_orders', engineerId=engineer, serviceStatus=1, serviceStep=1):
        if row.get('siteLongitude') is None:
            continue
        near = abs(row['siteLongitude'] - lng) <= ARRIVE_DISTANCE and abs(row['siteLatitude'] - lat) <= ARRIVE_DISTANCE
        if near:
            row['serviceStep'] = 2
            row.setdefault('progress', []).append({'createTime': time.strftime('%Y-%m-%d %H:%M'), 'optMemo': STEP_MEMOS[2]})
        arrived.append({'qoOrderSchIds': row['id'], 'signInFlag': 1 if near else 0})
    return arrived


# ---------- recommending: who recommended the engineer (refree = that one's phone) and whom he recommended ----------
@route(r'/v3/refreeController/refree')
def recommendations(req, m):
    user = STORE.first('users', id=req.param('id'))
    if not user:
        return {'refree': '{}', 'myRefree': '[]'}
    by = STORE.first('users', phone=user.get('refree')) if user.get('refree') else None
    me = {'refreeMeName': by.get('fullName') or by.get('nickName'), 'phone': by.get('phone')} if by else {}
    mine = [{'id': str(r['id']), 'reid': str(user['id']), 'name': r.get('fullName') or r.get('nickName'),
             'mobiletel': r.get('phone'), 'idFlag': '2' if str(r.get('isRealname')) == '1' else '1'}
            for r in STORE.table('users') if r.get('refree') and r.get('refree') == user.get('phone')]
    return {'refree': json.dumps(me, ensure_ascii=False), 'myRefree': json.dumps(page(mine, req), ensure_ascii=False)}


# ---------- verifying the engineer's name and identity card number ----------
ID_KEY = b'YOUR_KEY'   # VerifyIDCardBiz


def id_number_valid(number):
    if len(number) != 18 or not number[:17].isdigit():
        return False
    weights = [7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2]
    return '10X98765432'[sum(int(c) * w for c, w in zip(number, weights)) % 11] == number[17].upper()


@route(r'/webspringproj/Engineer/identity')
def verify_identity(req, m):
    user = STORE.first('users', id=ob_engineer(req))
    name, number = (req.param('realname') or '').strip(), des_text(req.param('idcard'), ID_KEY).strip()
    if not user:
        return flag(False, '请先登录')
    if str(user.get('isRealname')) == '1':
        return flag(False, '您已通过实名认证')
    if not name or not id_number_valid(number):
        return flag(False, '姓名或身份证号码不正确')
    if any(u is not user and u.get('idcard') == number for u in STORE.table('users')):
        return flag(False, '该身份证号码已被认证')
    user.update({'fullName': name, 'idcard': number, 'isRealname': '1'})
    return flag(True, '实名认证成功')


@route(r'/webspringproj/Engineer/identityInfo')
def identity_info(req, m):
    """The verified name and card number (masked) RealNameActivity shows; empty before verification."""
    user = STORE.first('users', id=req.param('id'))
    number = (user or {}).get('idcard') or ''
    verified = bool(user) and str(user.get('isRealname')) == '1'
    return {'realname': user.get('fullName') or '' if verified else '',
            'idCard': number[:4] + '*' * (len(number) - 8) + number[-4:] if verified and len(number) > 8 else ''}


# ---------- the supplier's view of the engineer's enterprise ----------
@route(r'.*/rbCompanyInfo/companyStatus')
def company_status(req, m):
    """The state of the user's (id) enterprise application and its company's log-off state (the lingzhu area's
    company_applications, lingzhu_companies); SupplyBean's data carries EnterpriseBean as JSON text."""
    application = next((a for a in STORE.find('company_applications', userId=req.param('id')) if a.get('valid')), None)
    if not application:
        return {'success': True, 'msg': '未提交企业认证', 'data': json.dumps({'ciAuthStatus': ''})}
    company = STORE.first('lingzhu_companies', id=application.get('rbCompanyInfoId')) if application.get('rbCompanyInfoId') else None
    data = {'rbCompanyInfoId': application.get('rbCompanyInfoId'), 'ciAuthStatus': application.get('uciApprovalStatus'),
            'ciMilestoneRelease': application.get('ciMilestoneRelease', ''),
            'ciUpdateApprovalStatus': application.get('updateApprovalStatus', ''),
            'ciLogoutApprovalStatus': company.get('ciLogoutApprovalStatus') if company else None}
    return {'success': True, 'msg': '查询成功', 'data': json.dumps(data, ensure_ascii=False)}


# ---------- sharing an order, and a team order's sign-up notice ----------
# Tables: ob_shares {userId, orderId, shareChannel (1 mini program, 2 moments picture), createTime}.
@route(r'/v3/engineer/share/record')
def share_record(req, m):
    user = user_of(req)
    if not user:
        return {'result': 'fail', 'message': '登录已失效，请重新登录', 'body': None}
    if not req.param('orderId') or req.param('shareChannel') not in ('1', '2'):
        return {'result': 'fail', 'message': '分享记录不完整', 'body': None}
    STORE.insert('ob_shares', {'userId': user['id'], 'orderId': req.param('orderId'),
                               'shareChannel': req.param('shareChannel'), 'createTime': time.strftime('%Y-%m-%d %H:%M:%S')})
    return {'result': 'success', 'message': '记录成功', 'body': None}


@route(r'/v3/orderTeam/signUp/dialog')
def team_sign_up_notice(req, m):
    """The notice a lord reads before applying for a team order: the order's place, people and skills, as HTML."""
    row = STORE.first('ob_orders', id=req.param('schId'))
    if not row:
        return {'result': 'fail', 'message': '工单不存在', 'body': None}
    body = '<p>工单：%s</p><p>服务地点：%s</p><p>所需人数：%s人</p><p>技能要求：%s</p>' % (
        row.get('orderTitle'), row.get('inceptCity'), row.get('presonNum') or 1, row.get('domainName') or '无')
    return {'result': 'success', 'message': '查询成功', 'body': body}


# ---------- the account card of 我的账户 (GeRenZHFragment: withdrawCategory 1, DuiGongZHFragment: 2) ----------
# The obmoney area's tables: ob_accounts {userId, money (the card withdrawal's)}, ob_incomes, ob_withdrawals (category 1
# when absent; status 0 in progress, 1 and 2 paid), ob_public_accounts {userId, bankAccountName}, ob_public_items and the
# mine area's withdraw_items (the orders the public and the personal withdrawal may draw, status "0").
@route(r'/v3/Engineer/personalDetails(%20)?')
def account_card(req, m):
    engineer, category = str(req.param('id')), str(req.param('withdrawCategory') or '1')
    acc = STORE.first('ob_accounts', userId=engineer) or {}
    # the account's records by the test the 提现中 list and 收支明细 use (obmoney.py of_account)
    of_category = lambda rows: server.of_account(rows, category)
    incomes, withdrawals = of_category(STORE.find('ob_incomes', userId=engineer)), of_category(STORE.find('ob_withdrawals', userId=engineer))
    total = lambda rows: '%.2f' % sum(float(r.get('money') or 0) for r in rows)
    pending = [w for w in withdrawals if str(w.get('status')) == '0']
    drawable = (STORE.find('ob_public_items', userId=engineer, status='0') if category == '2'
                else STORE.find('withdraw_items', userId=engineer, status='0') + [acc])
    public = STORE.first('ob_public_accounts', userId=engineer)
    registered = STORE.first('cloud_accounts', userId=engineer) is not None
    return {'flag': 'success', 'moneycount': total(incomes), 'money': total(drawable),
            'withDrawing': total(pending), 'withdrawIds': ','.join(str(w['id']) for w in pending),
            'haveWithDrawed': total([w for w in withdrawals if str(w.get('status')) != '0']),
            'historyMoney': total(withdrawals), 'company': public.get('bankAccountName') if public else None,
            # the signing flow (obmoney_sign.py): a payroll contract to check before a withdrawal, the cloud account
            'shenbianCloudStatus': '1' if STORE.first('youfu_contracts', userId=engineer) else '0',
            'cloudAccountStatus': '1' if registered else '-1',
            'lanhaiAccountStatus': (STORE.first('lanhai_accounts', userId=engineer) or {}).get('status', '0'),
            'cloudAccountUrl': 'https://cloud.example/aic/account/%s.html' % engineer if registered else None}
