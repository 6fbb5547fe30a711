"""Own orders: the order lists of the my-order tabs, an order's detail, the engineer's offer on an
order, cancelling a sign-up and confirming a won order. Records live in the store's 'myorders'
table (seeded from data/myorder.json) and 'offer_plans'; the detail also finds the finished orders
the invoice lists show ('bill_tickets', 'corp_tickets'), and the sign-in keeps its time and place
in 'ticket_progress', where the progress (market.py) reads them."""
import json
import re
from datetime import datetime, timedelta

from server import route, user_of, picture_url, STORE

# Which tab of the my-order pager an order's status falls under: 1 my sign-ups, 2 won orders,
# 3 in progress, 4 finished; tab 0 lists them all.
TAB_STATUSES = {
    1: ('报名中',),
    2: ('已选择', '被选中', '工程师确认协议中', '工程师生成协议中', '等待托管服务费', '客户生成协议中', '客户确认协议中'),
    3: ('已签到', '实施中', '订单进行中', '等待验收'),
    4: ('完成', '项目完成'),
    5: ('取消', '维权中'),
}


def me(req):
    """The logged-in user; the app sends its token in the Authorization header or, on some gets,
    as an Authorization query parameter."""
    user = user_of(req)
    if user is None and req.param('Authorization'):
        session = STORE.first('sessions', token=req.param('Authorization'))
        user = STORE.first('users', id=session['userId']) if session else None
    return user


def handed_on(req, m, fn):
    """The answer of a later file's route for the same path (obparts: the older screens' orders), or None."""
    from server import ROUTES
    later = [f for _, rx, f in ROUTES[[r[2] for r in ROUTES].index(fn) + 1:] if rx.match(req.path)]
    return next((a for a in (f(req, m) for f in later) if a is not None), None)


def not_logged_in():
    return 401, {'result': 'error', 'code': 401, 'message': '登录已失效，请重新登录'}


def my_order(req, user):
    return STORE.first('myorders', ticketId=req.param('ticketId', ''), userId=user['id'])


# A youxuan order's row (platform 1, ticketId the schedule's id) is at its schedule's step: the status of the
# tab it falls under and the name the detail gives the step.
SCHEDULE_STEPS = {-2: ('取消', '未中标'), -1: ('报名中', '已报名'), 0: ('被选中', '待沟通'), 1: ('实施中', '待上门'),
                  2: ('实施中', '服务中'), 3: ('等待验收', '待确认'), 4: ('实施中', '待提交'), 5: ('实施中', '审核中'),
                  6: ('完成', '付款中'), 7: ('完成', '已完成'), 8: ('实施中', '待离场'), 9: ('等待验收', '离场审核中')}


def at_schedule_step(row, user):
    schedule = row.get('platFormSourceFlag') == '1' and STORE.first('schedules', id=row['ticketId'], engineerId=user['id'])
    step = schedule and SCHEDULE_STEPS.get(schedule.get('status'))
    return dict(row, ticketStatus=step[0], statusText=step[1]) if step else row


@route(r'.*/v3/ticket/my')
@route(r'.*/ticket/enterprise/secondTicketList')
def order_list(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    tab = int(req.param('tabName', '0') or 0)
    rows = [r for r in (at_schedule_step(r, user) for r in STORE.find('myorders', userId=user['id']))
            if tab == 0 or r.get('ticketStatus') in TAB_STATUSES.get(tab, ())]
    words = req.param('searchContext')
    if words:  # the search of my orders: the words in the order's number, content, service or place
        rows = [r for r in rows if any(words in str(r.get(k) or '') for k in
                                       ('ticketNo', 'serviceContent', 'serviceName', 'serviceType', 'serviceLocation'))]
    rows.sort(key=lambda r: r.get('creatDate', ''), reverse=True)
    index = int(req.param('pageIndex', '0') or 0)
    size = int(req.param('pageSize', '10') or 10)
    return {'result': 'success', 'message': '', 'body': rows[index * size:(index + 1) * size]}


@route(r'.*/ticket/v3/myDetail')
@route(r'.*/ticket/enterprise/myDetail')
def order_detail(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user) or invoiced_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    offer = STORE.first('offer_plans', ticketId=order['ticketId'], userId=user['id'])
    body = dict(order, offerPrice=float(offer['offerPrice']) if offer else 0)
    if offer:  # the offer's content and warranty, as YourOfferActivity and ToCustomOfferActivity read them
        body.update(offerPlan=offer['offerPlan'], guaranteePoried=offer['guaranteePoried'])
    progress = STORE.first('ticket_progress', ticketId=order['ticketId'], userId=user['id'])
    if progress:  # the sign-in, the start and the end of the work, as the progress (market.py) shows them
        body.update(signTime=progress.get('signTime'), implementTime=progress.get('implementTime'),
                    waitingTime=progress.get('waitingTime'))
    return {'result': 'success', 'message': '', 'body': body}


def invoiced_order(req, user):
    """A finished order of the user that the invoice lists show (the bill area's bill_tickets, the lingzhu
    area's corp_tickets), in the fields of the detail."""
    ticket_id = req.param('ticketId', '')
    row = STORE.first('bill_tickets', ticketId=ticket_id, userId=user['id']) or \
        STORE.first('corp_tickets', ticketId=ticket_id, userId=user['id'])
    if row is None:
        return None
    # published on the market half an hour after it was made, as the own orders' records are
    published = datetime.strptime(row['createDate'], '%Y-%m-%d %H:%M:%S') + timedelta(minutes=30)
    # the place as the own orders hold it: the region (serviceLocation) and the street (fullAddress) of
    # the row's address; the order's plan holds its requirement and devices
    region, street = re.match(r'(.*?[省市].*?[区县市])?(.*)', row.get('detailAddress') or '').groups()
    location = row.get('serviceLocation') or region or ''
    plan = json.dumps({'region': location, 'detailAddress': street, 'requirement': row.get('serviceContent'),
                       'devices': row.get('devices')}, ensure_ascii=False)
    return dict(row, ticketNo=row['ticketId'], ticketStatus='完成', statusText='完成', totalprice=row.get('revenue'),
                creatDate=row.get('createDate'), serviceDate=row.get('createDate'), serviceLocation=location,
                fullAddress=street, plan=plan, arrivedMarketDate=published.strftime('%Y-%m-%d %H:%M:%S'))


@route(r'.*/server/engineerOfferPlan/getEngineerOfferPlan')
def offer_get(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    offer = STORE.first('offer_plans', ticketId=req.param('ticketId', ''), userId=user['id'])
    if offer is None:
        return {'result': 'error', 'message': '尚未报价'}
    return {'result': 'success', 'message': '', 'body': offer}


@route(r'.*/server/checkVersion/checkOfferVersion')
def offer_version(req, m):
    """Whether the customer's app can show the engineer's offer (isPossessFunction)."""
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    return {'result': 'success', 'message': '', 'body': {'isPossessFunction': 'true' if order.get('customerAppOffer', True) else 'false'}}


@route(r'.*/server/engineerOfferPlan/saveOfferPlan', 'POST')
def offer_save(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    if my_order(req, user) is None:
        return {'result': 'error', 'message': '订单不存在'}
    values = {k: req.param(k, '') for k in ('offerPrice', 'offerPlan', 'guaranteePoried')}
    if not all(values.values()):
        return {'result': 'error', 'message': '报价信息不完整'}
    offer = STORE.first('offer_plans', ticketId=req.param('ticketId'), userId=user['id'])
    if offer is None:
        offer = STORE.insert('offer_plans', {'ticketId': req.param('ticketId'), 'userId': user['id']})
    offer.update(values)
    return {'result': 'success', 'message': '报价成功', 'body': offer}


@route(r'.*/server/engineerOfferPlan/removeOfferPlan')
def offer_remove(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    if not STORE.delete('offer_plans', ticketId=req.param('ticketId', ''), userId=user['id']):
        return {'result': 'error', 'message': '尚未报价'}
    return {'result': 'success', 'message': '已删除报价'}


@route(r'.*/server/ticketSignUp/cancelSignUp')
def cancel_sign_up(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None or order.get('ticketStatus') != '报名中':
        return {'result': 'error', 'message': '该订单不能取消报名'}
    if req.param('reason') == '':  # the cancel screen sent no chosen reason; the detail's 取消 sends none at all
        return {'result': 'error', 'message': '请选择取消原因'}
    order['ticketStatus'] = '取消'
    order['statusText'] = '已取消报名'
    order['cancelReason'] = req.param('reason', '')
    return {'result': 'success', 'message': '取消报名成功'}


@route(r'.*/server/ticket/confirmOrder', 'POST')
def confirm_order(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None or order.get('ticketStatus') != '工程师确认协议中':
        return {'result': 'error', 'message': '该订单不能确认'}
    # the customer's agreement: isConfirmOrder 1 agrees, 0 refuses
    order['ticketStatus'] = '等待托管服务费' if str(req.param('isConfirmOrder')) == '1' else '工程师生成协议中'
    order['statusText'] = order['ticketStatus']
    return {'result': 'success', 'message': '确认成功' if str(req.param('isConfirmOrder')) == '1' else '已拒绝协议'}


# ---- face check on arriving at a youxuan order's site ----
MAX_FACE_TRIES = 3


@route(r'.*/v3/schedule/engineer/faceVerifyToken', 'POST')
def schedule_face_token(req, m):
    """Opens a face order for the order schedule (approveType 1); after MAX_FACE_TRIES the
    schedule gets no more tries."""
    import hashlib, json, uuid
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = str(req.param('qoOrderScheduleId', ''))
    if not schedule:
        return {'result': 'error', 'message': '缺少订单'}
    tries = STORE.find('schedule_faces', scheduleId=schedule, userId=user['id'])
    if len(tries) >= MAX_FACE_TRIES:
        return {'result': 'error', 'message': '超过验证次数'}
    face = {'orderNo': 'SF' + uuid.uuid4().hex[:16], 'nonce': uuid.uuid4().hex[:32], 'faceId': uuid.uuid4().hex,
            'webankAppId': 'TIDA0001', 'version': '1.0.0', 'userId': str(user['id']), 'optFlag': 1,
            'scheduleId': schedule, 'status': 'pending'}
    face['sign'] = hashlib.sha1(''.join([face['webankAppId'], face['orderNo'], face['nonce'], face['userId'],
                                         face['version']]).encode()).hexdigest().upper()
    STORE.insert('schedule_faces', dict(face, userId=user['id']), id_field='orderNo')
    body = {k: face[k] for k in ('webankAppId', 'orderNo', 'userId', 'nonce', 'sign', 'faceId', 'version', 'optFlag')}
    return {'result': 'success', 'message': '请进行人脸核身', 'approveType': 1, 'body': json.dumps(body)}


@route(r'.*/v3/schedule/engineer/faceVerifyResult', 'POST')
def schedule_face_result(req, m):
    """code 0 once the face order passed; the phone's SDK never passes one here, so the reason is
    given and manual certification stays open."""
    import json
    user = me(req)
    if user is None:
        return not_logged_in()
    face = STORE.first('schedule_faces', orderNo=req.param('orderNo', ''), userId=user['id'])
    if face is None:
        return {'result': 'error', 'message': '人脸核身订单不存在'}
    if face.get('status') == 'passed':
        return {'result': 'success', 'code': '0', 'message': '核身通过'}
    return {'result': 'success', 'code': '66660011', 'message': '核身未通过',
            'body': json.dumps({'reason': '人脸核身未完成', 'manualCertification': '1'})}


@route(r'.*/v3/schedule/engineer/uploadFile', 'POST')
def schedule_face_photo(req, m):
    """人工认证: the engineer's photo (FileInputStream) taken for his order schedule (qoOrderScheduleId)
    instead of the face check, kept in 'schedule_face_photos'."""
    import time
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user)
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    name, data = req.files.get('FileInputStream', ('', b''))
    if not data:
        return {'result': 'error', 'message': '请拍摄照片'}
    STORE.insert('schedule_face_photos', {'scheduleId': schedule['id'], 'userId': user['id'], 'fileName': name,
                                          'size': len(data), 'createTime': time.strftime('%Y-%m-%d %H:%M:%S')})
    return {'result': 'success', 'message': '人工认证照片已上传'}


# ---- youxuan orders (order schedules) ----
@route(r'.*/v3/my/schedule/detail')
def schedule_detail(req, m):
    """The engineer's youxuan order by orderScheduleId."""
    user = me(req)
    schedule = user and STORE.first('schedules', id=req.param('orderScheduleId', ''), engineerId=user['id'])
    if schedule is None or user is None:
        return handed_on(req, m, schedule_detail) or (not_logged_in() if user is None else {'result': 'error', 'message': '订单不存在'})
    return {'result': 'success', 'message': '', 'body': schedule}


@route(r'.*/v3/util/kxToken')
def kuaixun_token(req, m):
    """The token with which an engineer (engineerId) opens the KuaiXun learning pages of an order."""
    import hashlib, time
    engineer = STORE.first('users', id=req.param('engineerId', ''))
    if engineer is None:
        return {'result': 'error', 'message': '工程师不存在'}
    stamp = str(int(time.time() * 1000))
    token = hashlib.sha1(('kx:%s:%s' % (engineer['id'], stamp)).encode()).hexdigest()
    return {'result': 'success', 'token': token, 'timeStamp': stamp}


# ---- photos of an order's steps: "start" on arrival, "end" for the service result ----
@route(r'.*/ticket/implement', 'POST')
@route(r'.*/ticket/enterprise/implement', 'POST')
def implement_photos(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    paths = [picture_url(p) for p in str(req.param('photoPath', '') or '').split(',') if p]  # upload_file keeps each there
    if not paths:
        return {'result': 'error', 'message': '请您至少上传一张照片'}
    category = req.param('photoCategory') or 'start'
    STORE.insert('implement_photos', {'ticketId': order['ticketId'], 'userId': user['id'], 'photoCategory': category,
                                      'remarks': req.param('remarks', ''), 'pictureList': paths})
    # The arrival photos start the work (已签到 to 实施中), the result photos hand it over (to 等待验收) from any
    # step of the work: the pre-sales screen has no sign-in or site photos.
    step = {'start': (('已签到',), '实施中', '开始实施'),
            'end': (('订单进行中', '已签到', '实施中'), '等待验收', '实施完成')}.get(category)
    if step and order.get('ticketStatus') in step[0]:
        import time
        order['ticketStatus'] = order['statusText'] = step[1]
        if order.get('employeeStatus') in step[0]:
            order['employeeStatus'] = step[1]
        order['statusRecordsList'] = order.get('statusRecordsList', []) + [
            {'operationDate': time.strftime('%Y-%m-%d %H:%M:%S'), 'status': step[1], 'statusDesc': step[2], 'condition': '1'}]
    return {'result': 'success', 'message': '提交成功'}


@route(r'.*/server/ticket/getImplementPictures')
@route(r'.*/ticket/enterprise/getImplementPictures')
def implement_pictures(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    rows = STORE.find('implement_photos', ticketId=req.param('ticketId', ''), userId=user['id'],
                      photoCategory=req.param('photoCategory', 'start'))
    pictures = [p for r in rows for p in r['pictureList']]
    return {'result': 'success', 'message': '', 'body': {'pictureList': pictures,
                                                          'remarks': rows[-1]['remarks'] if rows else ''}}


def my_schedule(req, user, name='qoOrderScheduleId'):
    return STORE.first('schedules', id=req.param(name, req.param('orderScheduleId', '')), engineerId=user['id'])


@route(r'.*/v3/schdule/engineer/setOutOrLeave')
def schedule_out_or_leave(req, m):
    """optFlag 1: the engineer of an order waiting for the visit (status 1) sets out for the site, once;
    the order then offers the arrival (processingMemo2, the step the screen shows at status 1 once
    processingMemo1_1, the set-out, is gone);
    2: asks to leave the site, which the platform then reviews (status 9, applyLeaveStatus 1). Each
    step is kept in the order's progress. Whether the app tracks the way (locationFlag, the location
    sign-in) is the schedule's setting, which these steps leave as it is."""
    import time
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user)
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    flag = str(req.param('optFlag', ''))
    now = time.strftime('%Y-%m-%d %H:%M:%S')
    if flag == '1':
        if schedule.get('status') != 1 or schedule.get('departTime'):
            return {'result': 'error', 'code': '-1', 'message': '当前状态不能出发'}
        schedule.update(departTime=now, processingMemo1_1='', processingMemo2='到达现场')
        schedule.setdefault('progress', []).append({'createTime': now, 'optMemo': '工程师已出发前往现场'})
        return {'result': 'success', 'code': '1', 'message': '已出发，保险已生效'}
    if flag == '2':
        if schedule.get('status') not in (2, 8):
            return {'result': 'error', 'code': '-1', 'message': '当前状态不能申请离场'}
        schedule['status'] = 9
        schedule.update(applyLeaveStatus=1, applyLeaveStatusStr='审核中', applyLeaveTime=now)
        schedule.setdefault('progress', []).append({'createTime': now, 'optMemo': '工程师申请离场'})
        return {'result': 'success', 'code': '1', 'message': '已申请离场，等待平台审核'}
    return {'result': 'error', 'message': '操作类型有误'}


@route(r'.*/ticket/v3/deleteSignUp')
def schedule_delete_sign_up(req, m):
    """Removes a youxuan order (ticketId: the schedule's id) the engineer did not win (status below -1;
    an internship also while still waiting, below 0) from his orders."""
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = STORE.first('schedules', id=req.param('ticketId', ''), engineerId=user['id'])
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    if schedule.get('status', 0) >= (0 if schedule.get('isInternShip') == 1 else -1):
        return {'result': 'error', 'message': '该订单不能删除'}
    STORE.delete('schedules', id=schedule['id'], engineerId=user['id'])
    STORE.delete('myorders', ticketId=schedule['id'], userId=user['id'])
    return {'result': 'success', 'message': '删除成功'}


@route(r'.*/v3/order/schdule/engineer/location', 'POST')
def schedule_location(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user)
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    STORE.insert('schedule_locations', {'scheduleId': schedule['id'], 'userId': user['id'],
                                        'longitude': req.param('longitude'), 'latitude': req.param('latitude'),
                                        'address': req.param('address', ''), 'optFlag': req.param('optFlag')})
    return {'result': 'success', 'message': ''}


@route(r'.*/v3/engineer/optTimeOrDistance/compare')
def schedule_distance(req, m):
    """message "0" when the engineer is more than 2 km from the site; otherwise "1"."""
    import math
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user, 'schId')
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    try:
        lat, lon = float(req.param('latitude')), float(req.param('longitude'))
    except (TypeError, ValueError):
        return {'result': 'error', 'message': '定位信息有误'}
    dy = (lat - schedule['latitude']) * 111.0
    dx = (lon - schedule['longtidue']) * 111.0 * math.cos(math.radians(lat))
    return {'result': 'success', 'code': '1', 'message': '1' if math.hypot(dx, dy) <= 2.0 else '0'}


@route(r'.*/v3/OrderDetail/v3/myScheduleDetail')
def schedule_progress(req, m):
    """flag 1: the engineer has talked the order over with the customer (status 0 to 1, 待上门);
    flag 2: he arrives at the site and the service starts (status 1 to 2; the order then offers
    the leave, processingMemo3, unless it names its own step). The older detail code
    reads the outcome as flag success / fail with a description."""
    import time
    user = me(req)
    schedule = user and my_schedule(req, user)
    if schedule is None or user is None:
        return handed_on(req, m, schedule_progress) or (not_logged_in() if user is None else {'result': 'error', 'message': '订单不存在'})
    step = str(req.param('flag', ''))
    if step in ('1', '2'):
        if schedule.get('status') != int(step) - 1:
            text = '当前状态不能签到' if step == '2' else '当前状态不能确认沟通'
            return {'result': 'error', 'message': text, 'flag': 'fail', 'description': text}
        schedule['status'] = int(step)
        if step == '1' and schedule.get('locationFlag'):  # a tracked way starts with the set-out (processingMemo1_1)
            schedule['processingMemo1_1'] = '出发'
        elif step == '1':  # else the visit starts with the arrival, as the screen's tip tells
            schedule['processingMemo2'] = '到达现场'
        if step == '2':
            schedule['arriveTime'] = req.param('arriveTime') or schedule.get('arriveTime')
            schedule['processingMemo3'] = schedule.get('processingMemo3') or '申请离场'
        text = '已到达现场' if step == '2' else '已沟通完毕'
        schedule.setdefault('progress', []).append({'createTime': time.strftime('%Y-%m-%d %H:%M:%S'), 'optMemo': text})
        return {'result': 'success', 'message': text, 'flag': 'success', 'description': text}
    return {'result': 'success', 'message': '', 'body': schedule}


@route(r'.*/v3/schdule/engineer/updateServiceTime')
def schedule_service_time(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user)
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    if not req.param('serviceTime') or not req.param('reason'):
        return {'result': 'error', 'message': '请填写实施时间和修改原因'}
    import time
    try:
        time.strptime(req.param('serviceTime'), '%Y-%m-%d %H:%M:%S')
    except ValueError:
        return {'result': 'error', 'message': '实施时间格式有误'}
    # arriveTime is the implementation time the detail shows (实施时间).
    schedule['arriveTime'] = req.param('serviceTime')
    schedule['serviceTimeReason'] = req.param('reason')
    return {'result': 'success', 'message': '实施时间已修改'}


# ---------- assigning an enterprise order to the team's engineers ----------
# 'order_allots' {ticketId, employeeId, isTeamLeader}: who of the department was sent to an order;
# the engineers are the team's second accounts ('bill_second_engineers', by departmentId).
def engineer_row(engineer, allot):
    return {'accountId': engineer.get('accountId', engineer['employeeId']), 'employeeId': engineer['employeeId'],
            'fullName': engineer.get('fullName'), 'loginName': engineer['loginName'],
            'isChoose': '1' if allot else '0',
            'setTeamLeader': 'true' if allot and allot['isTeamLeader'] == '1' else 'false',
            'isTeamLeader': allot['isTeamLeader'] if allot else '0'}


@route(r'.*/server/enterprise/employeeList')
def assign_employee_list(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    ticket_id = req.param('ticketId', '')
    rows = [engineer_row(e, STORE.first('order_allots', ticketId=ticket_id, employeeId=e['employeeId']))
            for e in STORE.find('bill_second_engineers', departmentId=req.param('departmentId', ''))]
    return {'result': 'success', 'message': '', 'body': rows}


@route(r'.*/server/enterprise/allotEmployeeList')
def assign_allotted_list(req, m):
    user = me(req)
    if user is None:
        return not_logged_in()
    rows = []
    for allot in STORE.find('order_allots', ticketId=req.param('ticketId', '')):
        engineer = STORE.first('bill_second_engineers', employeeId=allot['employeeId'])
        if engineer:
            rows.append(engineer_row(engineer, allot))
    return {'result': 'success', 'message': '', 'body': rows}


@route(r'.*/server/enterprise/allotLeaderEmployee', 'POST')
def assign_submit(req, m):
    """employeeIds: the chosen engineers, comma separated; employeeId: their leader (code -3 without one)."""
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    ids = [i for i in (req.param('employeeIds') or '').split(',') if i]
    leader = req.param('employeeId') or ''
    if not ids or leader not in ids:
        return {'result': 'error', 'code': '-3', 'message': '请选择一个工程师领队'}
    STORE.delete('order_allots', ticketId=order['ticketId'])
    for employee_id in ids:
        STORE.insert('order_allots', {'ticketId': order['ticketId'], 'employeeId': employee_id,
                                      'isTeamLeader': '1' if employee_id == leader else '0'})
    order['isAllot'] = '1'
    return {'result': 'success', 'code': '0', 'message': '分配成功'}


@route(r'.*/server/enterprise/codeComfirmTicket', 'POST')
def service_code_confirm(req, m):
    """The customer's acceptance code (the order's serviceCode) finishes a team order waiting for
    acceptance: code -3 a wrong code, -4 an order already accepted."""
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    if order.get('ticketStatus') == '完成':
        return {'result': 'error', 'code': '-4', 'message': '该订单已经验收'}
    if not req.param('smsCode') or req.param('smsCode') != order.get('serviceCode'):
        return {'result': 'error', 'code': '-3', 'message': '验收码不正确'}
    order['ticketStatus'] = order['employeeStatus'] = order['statusText'] = '完成'
    import time
    now = time.strftime('%Y-%m-%d %H:%M:%S')
    order['statusRecordsList'] = order.get('statusRecordsList', []) + [
        {'operationDate': now, 'status': '完成', 'statusDesc': '客户验收完成', 'condition': '1'}]
    # the acceptance time of the progress (market's ticketImplementInfoList), in the order's ticket_progress
    progress = STORE.first('ticket_progress', ticketId=order['ticketId'], userId=user['id']) or \
        STORE.insert('ticket_progress', {'ticketId': order['ticketId'], 'userId': user['id']})
    progress['confirmTime'] = now
    return {'result': 'success', 'code': '0', 'message': '验收完成'}


@route(r'.*/v3/my/schedule/ratifyAccord')
def schedule_ratify_accord(req, m):
    """The engineer agrees to the order's secrecy agreement (fileId): the detail no longer sends him
    to the agreement page before the service starts."""
    user = me(req)
    if user is None:
        return not_logged_in()
    schedule = my_schedule(req, user, 'orderSchId')
    if schedule is None:
        return {'result': 'error', 'message': '订单不存在'}
    if str(schedule.get('agreementPageImageId')) != str(req.param('fileId', '')):
        return {'result': 'error', 'message': '协议不存在'}
    schedule['goToSecrecyAgreementPageFlag'] = 0
    return {'result': 'success', 'message': '已同意保密协议'}


@route(r'.*/OrderDetail/app/SelectEpPolicyInfo')
def schedule_policy(req, m):
    """The insurance policies the engineer (id) holds for a youxuan order (schId)."""
    policy = STORE.first('insurance_policies', schId=req.param('schId', ''), engineerId=req.param('id', ''))
    if policy is None:
        return {'result': 'error', 'message': '暂无保险信息'}
    return {'result': 'success', 'message': '', 'body': {'imageUrl': policy.get('imageUrl'),
                                                          'insuranceVos': policy['insuranceVos']}}


@route(r'.*/ticket/sign', 'POST')
@route(r'.*/ticket/enterprise/sign', 'POST')
@route(r'.*/ticket/enterprise/insideOrderSign', 'POST')
def order_sign(req, m):
    """签到 at the site: an order under way becomes 已签到 with the sign-in time and the place sent."""
    user = me(req)
    if user is None:
        return not_logged_in()
    order = my_order(req, user)
    if order is None:
        return {'result': 'error', 'message': '订单不存在'}
    if order.get('ticketStatus') != '订单进行中':
        return {'result': 'error', 'message': '该订单不能签到'}
    import time
    now = time.strftime('%Y-%m-%d %H:%M:%S')
    order['ticketStatus'] = order['statusText'] = '已签到'
    if order.get('employeeStatus') == '订单进行中':
        order['employeeStatus'] = '已签到'
    place = req.param('describe') or req.param('coordinate')
    order['statusRecordsList'] = order.get('statusRecordsList', []) + [
        {'operationDate': now, 'status': '已签到', 'statusDesc': place, 'condition': '1'}]
    # the progress (market's ticketImplementInfoList) reads the sign-in from the order's ticket_progress
    progress = STORE.first('ticket_progress', ticketId=order['ticketId'], userId=user['id']) or \
        STORE.insert('ticket_progress', {'ticketId': order['ticketId'], 'userId': user['id']})
    progress.update(signTime=now, signAddress=place)
    return {'result': 'success', 'message': '签到成功', 'body': {'operateTime': now}}
