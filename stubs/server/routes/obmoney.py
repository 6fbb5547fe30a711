# Routes of the obmoney area: money in the older (OB) screens on https://portal.example - the engineer's
# income card, withdrawals to the bound bank card, the public (dui gong) accounts.
# Tables: ob_accounts {userId, realname, mobiletel, money (withdrawable), moneyLimit, bankId, bankNo, bankTypeName,
# subbranch...}, ob_banks {id, bankName},
# ob_withdrawals {userId, money, status 0 in progress / 1 and 2 paid, category (absent: 1), createTime, bankNo,
# payTime (when a paid one was paid)},
# ob_incomes {userId, money, orderId, ...},
# ob_tax_records {userId, orderNo, isMonth, tax, haveTaxMoney},
# ob_public_accounts {userId, bankAccountName, ...}, ob_platform_invoice (the platform's invoicing details).
# The OB clients name the engineer by id= or by a GetTokenUtils token (see ob_user).
import base64, json, mimetypes, subprocess, time, urllib.parse

import server
from server import route, page, user_of, STORE, ROUTES

TOKEN_KEY = 'YOUR_KEY'         # the key GetTokenUtils encrypts with
MONEY_KEY = 'YOUR_DES_KEY'     # the key the withdrawal screen encrypts amounts and phone numbers with


def des(data, key, decrypt=False):
    """DESCoderUtil's DES/ECB/PKCS5 with the key's first 8 bytes, through openssl."""
    args = ['openssl', 'enc', '-des-ecb', '-K', key.encode('utf-8')[:8].hex(), '-provider', 'legacy', '-provider', 'default']
    if decrypt:
        args.insert(2, '-d')
    return subprocess.run(args, input=data, capture_output=True, check=True).stdout


def des_text(text, key):
    """Undoes DESCoderUtil.encrypt: base64 of the cipher text; None when it is not one."""
    try:
        return des(base64.b64decode(urllib.parse.unquote(text or '').replace(' ', '+')), key, True).decode('utf-8')
    except (ValueError, subprocess.CalledProcessError, UnicodeDecodeError):
        return None


def des_encrypt(text, key):
    return base64.b64encode(des(text.encode('utf-8'), key)).decode('ascii')


def ob_user(req):
    """The engineer id of the request: the token's (GetTokenUtils: base64 of DESCoderUtil.encrypt("id;;millis;;suffix")) or id=."""
    token = req.param('token')
    if token:
        try:
            inner = base64.b64decode(urllib.parse.unquote(token).replace(' ', '+')).decode('ascii')
        except ValueError:
            inner = None
        plain = des_text(inner, TOKEN_KEY) if inner else None
        if plain:
            return plain.split(';;')[0]
    return req.param('id') or req.param('userId')


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def money(value):
    return '%.2f' % float(value or 0)


def amount_text(value):
    """A whole amount as digits alone, else two decimals."""
    value = float(value or 0)
    return str(int(value)) if value == int(value) else '%.2f' % value


def account(user_id):
    return STORE.first('ob_accounts', userId=user_id)


def of_account(rows, category):
    """The records (incomes, withdrawals) of one account: the public one (category 2) or the personal one, which holds
    every other way (card, cloud account, lanhai, 身边云); a record without a category is the personal card's."""
    return [r for r in rows if (str(r.get('category', '1')) == '2') == (str(category) == '2')]


server.of_account = of_account  # the account card (obparts.py) counts the same records


def withdrawal_name(w):
    """A withdrawal by its status: 0 in progress, 1 and 2 paid."""
    return '提现中' if str(w.get('status')) == '0' else '提现'


def order_flag(income):
    """The platform of an income's order: 2 (自选) a ticket of the engineer's orders, else 1 (优选) an order schedule."""
    return '2' if STORE.first('myorders', ticketId=income.get('orderId'), userId=income['userId']) else '1'


# ---------- income card ----------
@route(r'/webspringproj/Engineer/myIncome')
def my_income(req, m):
    user_id = ob_user(req)
    acc = account(user_id) or {}
    withdrawals = STORE.find('ob_withdrawals', userId=user_id)
    return {'moneycount': money(sum(float(r['money']) for r in STORE.find('ob_incomes', userId=user_id))),
            'money': money(acc.get('money')),
            'withDrawing': money(sum(float(w['money']) for w in withdrawals if str(w.get('status')) == '0')),
            'haveWithDrawed': money(sum(float(w['money']) for w in withdrawals if str(w.get('status')) != '0'))}


# ---------- withdrawal to the bound bank card ----------
@route(r'/webspringproj/Engineer/withdrawMoney')
def withdraw_info(req, m):
    acc = account(ob_user(req))
    if not acc:
        return {'flag': 'error', 'description': '未找到账户信息'}
    return {'flag': 'success', 'description': '', 'realname': acc.get('realname'),
            'mobiletel': des_encrypt(acc.get('mobiletel') or '', MONEY_KEY),
            'money': amount_text(acc.get('money')), 'moneyLimit': str(acc.get('moneyLimit', 0)),
            'bankNo': acc.get('bankNo'), 'bankTypeName': acc.get('bankTypeName'),
            'bandId': str(acc['bankId']) if acc.get('bankId') else None, 'subbranchName': acc.get('subbranchName'),
            'subbranchProvinceId': acc.get('subbranchProvinceId'), 'subbranchCityId': acc.get('subbranchCityId'),
            'subbranchProvinceName': acc.get('subbranchProvinceName'), 'subbranchCityName': acc.get('subbranchCityName')}


# ---------- the bank card withdrawals go to ----------
@route(r'/v3/SpinnerController/bankVo')
def banks(req, m):
    return [{'id': b['id'], 'bankName': b['bankName']} for b in STORE.table('ob_banks')]


@route(r'/webspringproj/Engineer/handleBindBank')
def bind_bank(req, m):
    """Binds (or changes) the engineer's bank card: bank, number, branch and the branch's province and city."""
    user_id = ob_user(req)
    bank = STORE.first('ob_banks', id=req.param('bankId'))
    number = (req.param('bankNo') or '').strip()
    if not user_id or not bank or not number.isdigit():
        return {'flag': 'fail', 'description': '银行卡信息有误'}
    acc = account(user_id) or STORE.insert('ob_accounts', {'userId': user_id, 'money': 0, 'moneyLimit': 100})
    acc.update({'bankId': bank['id'], 'bankTypeName': bank['bankName'], 'bankNo': number,
                'subbranchName': req.param('subbranchName')})
    # the branch's place: ids of the province and city lists (the obparts area's ob_provinces, ob_cities)
    province = STORE.first('ob_provinces', id=req.param('subbranchProvinceId'))
    city = STORE.first('ob_cities', id=req.param('subbranchCityId'))
    if province:
        acc.update({'subbranchProvinceId': province['id'], 'subbranchProvinceName': province['name']})
    if city:
        acc.update({'subbranchCityId': city['id'], 'subbranchCityName': city['name']})
    return {'flag': 'success', 'description': '绑定成功'}


@route(r'/webspringproj/Engineer/handleWithdrawMoney')
def withdraw(req, m):
    """Moves the amount (DES-encrypted) from the withdrawable money into a withdrawal in progress."""
    user_id = ob_user(req)
    acc = account(user_id)
    amount = des_text(req.param('money'), MONEY_KEY)
    try:
        amount = float(amount)
    except (TypeError, ValueError):
        return {'flag': 'fail', 'description': '提现金额有误'}
    if not acc:
        return {'flag': 'fail', 'description': '未找到账户信息'}
    if not acc.get('bankNo'):
        return {'flag': 'fail', 'description': '请先绑定银行卡'}
    if amount <= 0 or amount > float(acc.get('money') or 0):
        return {'flag': 'fail', 'description': '可提现金额不足'}
    if amount < float(acc.get('moneyLimit') or 0):
        return {'flag': 'fail', 'description': '最小提现金额为：%s' % acc.get('moneyLimit')}
    acc['money'] = float(acc['money']) - amount
    STORE.insert('ob_withdrawals', {'userId': user_id, 'money': money(amount), 'status': 0, 'createTime': now(),
                                    'bankNo': acc.get('bankNo')})
    return {'flag': 'success', 'description': '提现申请提交成功'}


def token_user(req):
    """The user id of the access token's session (the EL login's token the newer clients send)."""
    user = user_of(req)
    return str(user['id']) if user else None


# ---------- public (dui gong) accounts ----------
@route(r'/v3/bankCard/companyMessage')
def public_accounts(req, m):
    """The engineer's public accounts; body is the list as a JSON string."""
    rows = STORE.find('ob_public_accounts', userId=req.param('ebEngineerId') or token_user(req))
    return {'result': 'success', 'body': json.dumps(rows, ensure_ascii=False)}


# ---------- tax records ----------
@route(r'/v3/engineer/taxRecords')
def tax_records(req, m):
    """The token's tax records grouped by year, then by month (isMonth "yyyy-MM")."""
    user_id = token_user(req)
    if not user_id:
        return {'result': 'fail', 'body': '', 'message': '请先登录'}
    years = {}
    for r in STORE.find('ob_tax_records', userId=user_id):
        years.setdefault(r['isMonth'][:4], {}).setdefault(r['isMonth'], []).append(
            {'orderNo': r['orderNo'], 'isMonth': r['isMonth'], 'tax': r['tax'], 'haveTaxMoney': r['haveTaxMoney']})
    return {'result': 'success', 'body': years}


# ---------- income and outcome ----------
@route(r'/webspringproj/Engineer/budgetInfo')
def income_outcome(req, m):
    """The engineer's order incomes (transType 5, which open their order) and withdrawals (transType 2), newest first,
    createTime in milliseconds; startRow is the 1-based page of 10."""
    user_id = ob_user(req)
    rows = [{'id': r['id'], 'transType': '5', 'transName': r.get('description') or '工单收入', 'transMoney': float(r['money']),
             'transMemo': '工单号', 'qosId': r.get('orderId', 0), 'createTime': r['createTime'], 'platformSourceFlag': order_flag(r),
             'isClick': '1'} for r in STORE.find('ob_incomes', userId=user_id)]
    rows += [dict(withdrawal_bank(w), id=w['id'], transType='2', transName=withdrawal_name(w), transMoney=float(w['money']),
                  qosId=0, createTime=w['createTime'], isClick='0')
             for w in STORE.find('ob_withdrawals', userId=user_id)]
    for r in rows:
        r['createTime'] = str(int(time.mktime(time.strptime(r['createTime'], '%Y-%m-%d %H:%M:%S')) * 1000))
    rows.sort(key=lambda r: int(r['createTime']), reverse=True)
    start = max(int(req.param('startRow') or 1), 1)
    return rows[(start - 1) * 10: start * 10]


# ---------- withdrawals under way ----------
WAY_NAMES = {'3': '云账户提现', '5': '蓝海在线提现', '6': '身边云提现'}  # TixianDetailActivity's titles of the ways


def withdrawal_card(w):
    """The card a personal withdrawal is paid to, as the withdrawal screens show one (bank(尾号1234)): the card it
    recorded, else the engineer's default card (bank_cards, which the card screens read), else the older account's."""
    acc = account(w['userId']) or {}
    cards = [(c['cardNo'], c['bankName']) for c in sorted(STORE.find('bank_cards', userId=w['userId']),
                                                          key=lambda c: c.get('isDefault') != '1')]
    cards = [c for c in cards + [(acc.get('bankNo'), acc.get('bankTypeName'))] if c[0]]
    number, bank = next((c for c in cards if c[0] == w.get('bankNo')), cards[0] if cards else (None, None))
    return '%s(尾号%s)' % (bank, number[-4:]) if number else None


def withdrawal_bank(w):
    """The account a withdrawal goes to: the public account (category 2; its holder the withdrawal's own, else the
    account's) or the engineer's bank card, by its way."""
    if str(w.get('category')) == '2':
        acc = STORE.first('ob_public_accounts', userId=w['userId']) or {}
        return {'bankName': acc.get('bankTypeName'), 'transMemo': '提现到对公账户', 'withdrawalType': '企业对公银行卡',
                'userName': w.get('bankAccountName') or acc.get('bankAccountName')}
    way = WAY_NAMES.get(str(w.get('category', '1')))
    return {'bankName': withdrawal_card(w), 'transMemo': way or '提现到银行卡', 'withdrawalType': way or '个人银行卡'}



@route(r'/v3/withdrawalUnderWay/info', 'POST')
def withdrawals_under_way(req, m):
    """The token's withdrawals still in progress (withdrawCategory 1: the personal account's ways, 2: the public one);
    body is a JSON string."""
    user_id = token_user(req)
    if not user_id:
        return {'result': 'fail', 'message': '请先登录', 'body': '[]'}
    # transType is the category: 2 (public) rows open the public withdrawal's details, the others the personal ones
    rows = [dict(withdrawal_bank(w), id=w['id'], transType=int(w.get('category', 1)), transMoney=money(w['money']),
                 transName='对公提现' if str(w.get('category')) == '2' else '个人提现', createTime=w['createTime'],
                 withdrawState='提现中', isClick='1')
            for w in of_account(STORE.find('ob_withdrawals', userId=user_id, status=0), req.param('withdrawCategory', '1'))]
    return {'result': 'success', 'body': json.dumps(sorted(rows, key=lambda r: r['createTime'], reverse=True), ensure_ascii=False)}


# ---------- invoices: where the engineer's invoice to the platform goes ----------
@route(r'/v3/invoice/view/info')
def platform_invoice(req, m):
    """The platform's invoicing details (title, tax number, bank, address, service, rate) and where to post the invoice."""
    if not token_user(req):
        return {'result': 'fail', 'message': '请先登录', 'body': None}
    info = STORE.first('ob_platform_invoice') or {}
    return {'result': 'success', 'body': json.dumps(info, ensure_ascii=False)}


# ---------- the account's income and withdrawal details (IncomeDetailsActivity2) ----------
@route(r'.*/v3/engineer/now/historyDetails')
def history_details(req, m):
    """id's incomes and withdrawals of one account (withdrawCategory 1 personal, 2 platform), newest first, createTime as
    Y年M月D日 H时M分S秒; page is the 0-based page of 10; body is a JSON string. isHide "0" shows the personal account's
    tax records button while it has tax records to confirm."""
    user_id, category = req.param('id'), str(req.param('withdrawCategory') or '1')
    rows = [{'id': r['id'], 'transType': '5', 'transName': r.get('description') or '工单收入', 'transMoney': float(r['money']),
             'transMemo': '工单收入', 'qosId': r.get('orderId', 0), 'createTime': r['createTime'], 'isClick': '1',
             'platformSourceFlag': order_flag(r)}
            for r in of_account(STORE.find('ob_incomes', userId=user_id), category)]
    rows += [dict(withdrawal_bank(w), id=w['id'], transType='2', transName=withdrawal_name(w), transMoney=float(w['money']),
                  qosId=0, createTime=w['createTime'], isClick='1')
             for w in of_account(STORE.find('ob_withdrawals', userId=user_id), category)]
    rows.sort(key=lambda r: r['createTime'], reverse=True)
    for r in rows:
        r['createTime'] = time.strftime('%Y年%m月%d日 %H时%M分%S秒', time.strptime(r['createTime'], '%Y-%m-%d %H:%M:%S'))
    start = max(int(req.param('page') or 0), 0)
    taxed = category == '1' and STORE.find('ob_tax_records', userId=user_id)
    return {'result': 'success', 'message': '', 'isHide': '0' if taxed else '1',
            'body': json.dumps(rows[start * 10: (start + 1) * 10], ensure_ascii=False)}


# ---------- the public (dui gong) withdrawal: the paid orders the company account may draw ----------
# Tables: ob_public_items {id (withdrawApplyItemID), userId, withdrawReason, money, CreateTime, itemNo, workOrderNo,
# status "0" drawable / "1" drawn}, ob_invoice_files {userId, fileName, fiUrlStorage}, ob_tax_types {code, name},
# ob_express_companies {id, expressName}, ob_withdraw_ways {category, name, rate}.
def public_items_row(item):
    return {'withdrawApplyItemID': item['id'], 'withdrawReason': item['withdrawReason'], 'money': float(item['money']),
            'CreateTime': item['CreateTime'], 'withdrawOrderInfo': item.get('workOrderNo'), 'platformSourceFlag': '0'}


@route(r'.*/v3/bankCard/PersonageWithdraw', 'POST')
def public_withdraw(req, m):
    """withdrawCategory 2: the public account withdrawals go to and its drawable orders (filtered by the project
    and order numbers typed, page 0-based of 10); other categories are the personal withdrawal's route's."""
    if str(req.param('withdrawCategory')) != '2':
        personal = next(fn for method, rx, fn in ROUTES if fn is not public_withdraw and rx.match(req.path)
                        and method in (None, req.method))
        return personal(req, m)
    user_id = req.param('id') or token_user(req)
    acc = STORE.first('ob_public_accounts', userId=user_id) or {}
    project, order = (req.param('itemNo') or '').strip(), (req.param('workOrderNo') or '').strip()
    items = [i for i in STORE.find('ob_public_items', userId=user_id, status='0')
             if project in (i.get('itemNo') or '') and order in (i.get('workOrderNo') or '')]
    number = int(req.param('page') or 0)
    return {'bankAccountName': acc.get('bankAccountName'), 'bankAccountNo': acc.get('bankAccountNo'),
            'bankTypeName': acc.get('bankTypeName'), 'bankTypeId': acc.get('bankTypeId'),
            'interBankNo': acc.get('interBankNo'), 'bankAccountSubbranchName': acc.get('bankAccountSubbranchName'),
            'bossThreeBankId': acc.get('bossThreeBankId'),
            'withdrawApplyItemVo': [public_items_row(i) for i in items[number * 10:(number + 1) * 10]],
            'ziwithdrawApplyItemVo': []}


ROUTES.insert(0, ROUTES.pop())  # answers before the personal withdrawal's route of the same path


def request_user(req):
    return token_user(req) or ob_user(req)


def item_ids(req):
    return [int(i) for i in str(req.param('withdrawApplyItemID') or '').split(',') if i.strip().isdigit()]


@route(r'.*/v3/Engineer/uploadInvoiceFile', 'POST')
def upload_invoice_file(req, m):
    """Keeps an invoice picture or pdf the engineer uploads, named by its storage path in the fileLists that follow."""
    user_id = request_user(req)
    if not user_id:
        return {'result': 'fail', 'message': '请先登录', 'body': None}
    if 'file' not in req.files:
        return {'result': 'fail', 'message': '请选择文件', 'body': None}
    name, content = req.files['file']
    row = STORE.insert('ob_invoice_files', {'userId': user_id, 'fileName': name})
    storage = 'invoice/%s/%s' % (row['id'], name)
    row['fiUrlStorage'] = storage
    server.keep_file(content, 'https://portal.example/upload/' + storage)
    # body: the attachment record (TicketJB) the withdrawal's and the invoice change's file lists carry
    return {'result': 'success', 'message': '上传成功', 'body': json.dumps(
        {'fiOriginalName': name, 'fiSize': str(len(content)), 'fiUrlStorage': storage,
         'fiUrlAccess': 'https://portal.example/upload/' + storage, 'fiContentType': mimetypes.guess_type(name)[0] or '',
         'deleteFlag': '0', 'validFlag': '1', 'tenantId': ''}, ensure_ascii=False)}


def invoice_files(req, user_id):
    """The uploaded attachments a form's fileList names: a JSON list of attachment records (or of their JSON texts)."""
    try:
        named = json.loads(req.param('fileList') or '[]')
    except ValueError:
        return []
    named = [json.loads(f) if isinstance(f, str) and f.startswith('{') else f for f in named]
    storages = [f.get('fiUrlStorage') for f in named if isinstance(f, dict)]
    return [f for f in STORE.find('ob_invoice_files', userId=user_id) if f.get('fiUrlStorage') in storages]


def ticket(file):
    name = file['fileName']
    return {'fiOriginalName': name, 'fiUrlStorage': file['fiUrlStorage'], 'fiUrlAccess': 'https://portal.example/upload/' +
            file['fiUrlStorage'], 'fiContentType': mimetypes.guess_type(name)[0] or '', 'deleteFlag': '0', 'validFlag': '1'}


@route(r'.*/v3/Engineer/getInvoiceTaxType')
def invoice_tax_types(req, m):
    return {'result': 'success', 'message': '', 'body': json.dumps(STORE.table('ob_tax_types'), ensure_ascii=False)}


@route(r'.*/v3/bankCard/Express')
def express_companies(req, m):
    rows = [{'id': r['id'], 'expressName': r['expressName']} for r in STORE.table('ob_express_companies')]
    return {'result': 'success', 'message': '', 'body': json.dumps(rows, ensure_ascii=False)}


@route(r'.*/v3/Engineer/getRecipientInfo')
def recipient_info(req, m):
    """Where the paper invoice of a public withdrawal is posted: the platform's invoice recipient."""
    info = STORE.first('ob_platform_invoice')
    if not info:
        return {'result': 'fail', 'message': '暂无收件信息', 'body': None}
    return {'result': 'success', 'message': '', 'body': json.dumps(
        {'recipient': info['inceptPerson'], 'phoneNumber': info['recipientTel'], 'address': info['inceptAddress']},
        ensure_ascii=False)}


# ---------- the personal withdrawal: ways, tax and the orders drawn ----------
def labour_tax(amount):
    """Income tax withheld on a labour payment: 800 free up to 4000, else 20% free; 20%, 30%-2000, 40%-7000."""
    taxable = max(amount - 800, 0) if amount <= 4000 else amount * 0.8
    if taxable <= 20000:
        return round(taxable * 0.2, 2)
    if taxable <= 50000:
        return round(taxable * 0.3 - 2000, 2)
    return round(taxable * 0.4 - 7000, 2)


def withdrawal_cost(category, amount):
    """What is kept back of a withdrawal: the income tax (category 1) or the way's service rate (3, 5, 6)."""
    if str(category) == '1':
        return labour_tax(amount)
    way = STORE.first('ob_withdraw_ways', category=category)
    return round(amount * float(way['rate']), 2) if way else 0.0


def personal_items(user_id, ids):
    return [i for i in STORE.find('withdraw_items', userId=user_id, status='0') if int(i['withdrawApplyItemID']) in ids]


@route(r'.*/v3/withdrawalWay/info', 'POST')
def withdrawal_ways(req, m):
    """What each way pays out of the amount asked for (personal, cloud account, lanhai, shenbianyun); the cloud account
    signed (with its unbind button) and the payroll contract signed follow the engineer's bound ways (see bound_way)."""
    amount = float(req.param('withdrawMoney') or 0)
    paid = lambda category: money(amount - withdrawal_cost(category, amount))
    user_id = token_user(req)
    cloud, contract = bool(user_id and bound_way(user_id, '3')), bool(user_id and bound_way(user_id, '6'))
    body = {'withdrawMoney': amount, 'withdrawApplyItemID': req.param('withdrawApplyItemID'), 'withdrawCategory': 1,
            'deductTaxMoney': paid('1'), 'taxHint': '按劳务报酬代扣个人所得税%s元' % money(withdrawal_cost('1', amount)),
            'cloudAccountMoney': paid('3'), 'lanhaiAccountMoney': paid('5'), 'shenbianCloudMoney': paid('6'),
            'isHideButton': '0' if cloud else '1', 'isSignShenbianCloud': '1' if contract else '0',
            'cloudAccountStatus': '1' if cloud else '0'}
    return {'result': 'success', 'message': '', 'body': json.dumps(body, ensure_ascii=False)}


@route(r'.*/v3/personageWithdraw/info')
def personal_withdraw_info(req, m):
    """The withdrawal's sum, what is kept back and paid, and its orders (page 0-based of 10)."""
    user_id = token_user(req)
    if not user_id:
        return {'result': 'fail', 'message': '登录已失效，请重新登录', 'body': None}
    items = personal_items(user_id, item_ids(req))
    amount = sum(float(i['money']) for i in items)
    kept = withdrawal_cost(req.param('withdrawCategory') or '1', amount)
    number = int(req.param('page') or 0)
    category = str(req.param('withdrawCategory') or '1')
    refusal = unbind_refusal(user_id, category) if category in WAYS else None  # 1 and 2 have nothing to unbind
    orders = [{'withdrawApplyItemID': int(i['withdrawApplyItemID']), 'ticketId': int(i.get('ticketId') or 0),
               'serviceName': i['withdrawReason'], 'revenue': money(i['money']), 'secondStatus': '已通过',
               'serviceDate': i.get('CreateTime'), 'platFormSourceFlag': i.get('platformSourceFlag'), 'orderIdentify': 0,
               'serviceLocation': order_place(i)}
              for i in items[number * 10:(number + 1) * 10]]
    body = {'amountMoney': money(amount), 'tax': money(kept), 'receiptsMoney': money(amount - kept),
            'deductTaxMoney': money(amount - kept), 'taxEquation': '%s-%s' % (money(amount), money(kept)),
            'ReceiptsMoneyEquation': '%s-%s=%s' % (money(amount), money(kept), money(amount - kept)),
            'isUnbind': 1 if category in WAYS and not refusal else 0, 'qoOrderList': orders, 'noQoOrderList': []}
    if category in WAYS:
        way = WAYS[category][2]
        body.update(unbindHintTitle=('您不能解绑%s' if refusal else '解绑%s') % way,
                    unbindHint=refusal or '解绑后您可自由选择提现方式，包括个人普通提现方式和%s提现方式。' % way)
    return {'result': 'success', 'message': '', 'body': json.dumps(body, ensure_ascii=False)}


@route(r'.*/v3/Engineer/SavePersonageWithdraw', 'POST')
def save_withdrawal(req, m):
    """Draws the chosen orders: category 2 to the public account with the invoice given, others to the bank card.
    The orders leave the drawable lists and a withdrawal in progress holds their sum."""
    user_id = request_user(req)
    category = str(req.param('withdrawCategory') or '1')
    ids = item_ids(req)
    if not user_id:
        return {'flag': 'fail', 'description': '登录已失效，请重新登录'}
    if category == '2':
        items = [i for i in STORE.find('ob_public_items', userId=user_id, status='0') if int(i['id']) in ids]
    else:
        items = personal_items(user_id, ids)
    if not ids or len(items) != len(set(ids)):
        return {'flag': 'fail', 'description': '提现条目不存在或已提现'}
    amount = sum(float(i['money']) for i in items)
    try:
        asked = float(req.param('money'))
    except (TypeError, ValueError):
        asked = -1
    if abs(asked - amount) > 0.005:
        return {'flag': 'fail', 'description': '提现金额有误'}
    record = {'userId': user_id, 'money': money(amount), 'status': 0, 'category': category, 'createTime': now(),
              'items': ids}
    if category == '2':
        files = [f['id'] for f in invoice_files(req, user_id)]
        if not req.param('invoiceNo') or not req.param('invoiceDate') or not req.param('invoiceTaxType'):
            return {'flag': 'fail', 'description': '请填写完整的发票信息'}
        if not files:
            return {'flag': 'fail', 'description': '请上传附件'}
        record.update({k: req.param(k) for k in ('invoiceType', 'invoiceNo', 'invoiceDate', 'invoiceTaxType', 'invoiceTaxTypeName',
                                                 'expressId', 'expressCompany', 'bankAccountName', 'bankAccountNo')})
        record['fileList'] = files
    else:
        record.update(netPayrollMoney=money(amount - withdrawal_cost(category, amount)), bankNo=req.param('accountNo'))
    for item in items:
        item['status'] = '1'
    STORE.insert('ob_withdrawals', record)
    return {'flag': 'success', 'description': '提现申请已提交，请等待平台处理'}


# ---------- one withdrawal: its details, and taking it back before it is paid ----------
def withdrawal_items(w):
    """The orders a withdrawal draws: public ones (category 2) or the personal withdrawal's."""
    if str(w.get('category')) == '2':
        return [i for i in STORE.find('ob_public_items', userId=w['userId']) if int(i['id']) in (w.get('items') or [])]
    return [i for i in STORE.find('withdraw_items', userId=w['userId']) if int(i['withdrawApplyItemID']) in (w.get('items') or [])]


def order_place(item):
    """The place of an item's order as the order screen shows it (the engineer's myorders serviceLocation)."""
    return (STORE.first('myorders', ticketId=item.get('ticketId'), userId=item['userId']) or {}).get('serviceLocation')


def own_withdrawal(req):
    w = STORE.first('ob_withdrawals', id=req.param('withdrawApplyId'))
    return w if w and str(w['userId']) == str(request_user(req)) else None


def express_name(express_id):
    company = STORE.first('ob_express_companies', id=express_id) if express_id not in (None, '') else None
    return company['expressName'] if company else ''


@route(r'.*/v3/withdrawApply/infoView')
def withdrawal_details(req, m):
    """withdrawalStatus 0 submitted (may be taken back), 2 paid; qoOrderList is the orders (page 0-based of 10) as text;
    isShowButton 1: the bank refused the account (accountRefused), which may be changed."""
    w = own_withdrawal(req)
    if not w:
        return {'result': 'fail', 'message': '提现记录不存在', 'body': None}
    amount = float(w['money'])
    received = float(w.get('netPayrollMoney') or amount)
    number = int(req.param('page') or 0)
    orders = [{'ticketId': str(i.get('ticketId') or i.get('workOrderNo') or ''), 'serviceName': i['withdrawReason'],
               'revenue': money(i['money']), 'serviceDate': i['CreateTime'], 'orderIdentify': 0,
               'platFormSourceFlag': i.get('platformSourceFlag'), 'serviceLocation': order_place(i)}
              for i in withdrawal_items(w)[number * 10:(number + 1) * 10]]
    body = dict(withdrawal_bank(w), withdrawalId=w['id'], withdrawCategory=int(w.get('category', 1)),
                withdrawalStatus=0 if str(w['status']) == '0' else 2, amountMoney=money(amount),
                tax=money(amount - received), receiptsMoney=money(received),
                ReceiptsMoneyEquation='%s-%s=%s' % (money(amount), money(amount - received), money(received)),
                withdrawalTime=w['createTime'], isShowButton=1 if w.get('accountRefused') and str(w['status']) == '0' else 0,
                invoiceNo=w.get('invoiceNo'),
                invoiceDate=w.get('invoiceDate'), invoiceType=w.get('invoiceType'), expressCompany=w.get('expressCompany'),
                invoiceTaxTypeName=w.get('invoiceTaxTypeName'),
                cpFundOutputNo=w.get('cpFundOutputNo'), invoiceTaxType=w.get('invoiceTaxType'),
                expressId=w.get('expressId'), expressCompanyName=express_name(w.get('expressId')),
                fileList=json.dumps([ticket(f) for f in STORE.table('ob_invoice_files')
                                     if str(f['id']) in map(str, w.get('fileList') or [])], ensure_ascii=False),
                qoOrderList=json.dumps(orders, ensure_ascii=False))
    return {'result': 'success', 'message': '', 'body': json.dumps(body, ensure_ascii=False)}


@route(r'.*/v3/Engineer/CancelPersonageWithdraw')
def cancel_withdrawal(req, m):
    """Takes back a withdrawal not yet paid: its orders become drawable again (or the money the card withdrawal moved
    goes back to the account)."""
    w = own_withdrawal(req)
    if not w:
        return {'result': 'fail', 'message': '提现记录不存在'}
    if str(w['status']) != '0':
        return {'result': 'fail', 'message': '财务已审核，不能撤回'}
    if w.get('items'):
        for item in withdrawal_items(w):
            item['status'] = '0'
    else:
        acc = account(w['userId'])
        if acc:
            acc['money'] = float(acc.get('money') or 0) + float(w['money'])
    STORE.delete('ob_withdrawals', id=w['id'])
    return {'result': 'success', 'message': '撤回成功'}


@route(r'.*/v3/withdrawApply/updateInvoiceExpressInfoNew', 'POST')
def update_invoice(req, m):
    """Corrects the invoice of a public withdrawal not yet approved (an approved one is changed through the supplier
    system's invoice change); a paper invoice names its courier and tracking number (145: delivered by hand, none)."""
    user_id = token_user(req)
    w = STORE.first('ob_withdrawals', id=req.param('withdrawalId'))
    if not w or str(w['userId']) != str(user_id) or str(w.get('category')) != '2':
        return {'result': 'fail', 'message': '提现记录不存在'}
    if w.get('foAppStatus') == '21':
        return {'result': 'fail', 'message': '发票已审批通过，请提交发票变更'}
    if not req.param('invoiceNo') or not req.param('invoiceDate') or not req.param('invoiceTaxType'):
        return {'result': 'fail', 'message': '请填写完整的发票信息'}
    paper = req.param('invoiceType') == '1'
    if paper and not req.param('expressCompany') and req.param('expressId') != '145':
        return {'result': 'fail', 'message': '请填写快递单号'}
    files = invoice_files(req, user_id)
    if not files:
        return {'result': 'fail', 'message': '请上传附件'}
    w.update({k: req.param(k) for k in ('invoiceType', 'invoiceNo', 'invoiceDate', 'invoiceTaxType', 'invoiceTaxTypeName')})
    w.update({'expressId': req.param('expressId') if paper else None, 'expressCompany': req.param('expressCompany') if paper else '',
              'fileList': [f['id'] for f in files]})
    return {'result': 'success', 'message': '发票信息已修改'}


# ---------- binding or changing the public account ----------
@route(r'.*/v3/bankCard/updateCompanyMessage', 'POST')
def save_public_account(req, m):
    """The engineer's (ebEngineerId) public account: name, bank (bankTypeId: the bank list's id), number, branch."""
    user_id = req.param('ebEngineerId') or token_user(req)
    name, number = (req.param('bankAccountName') or '').strip(), (req.param('bankAccountNo') or '').replace(' ', '')
    if not user_id or not STORE.first('users', id=user_id):
        return {'result': 'fail', 'message': '请先登录'}
    if not name or not number.isdigit() or not 8 <= len(number) <= 30:
        return {'result': 'fail', 'message': '请输入正确的银行账户'}
    acc = STORE.first('ob_public_accounts', userId=user_id) or STORE.insert('ob_public_accounts', {'userId': str(user_id)})
    # bankTypeId: a bank of the older list or of the bank directory (boss_banks) the account screen picks from
    bank = STORE.first('ob_banks', id=req.param('bankTypeId'))
    directory = STORE.first('boss_banks', id=req.param('bankTypeId'))
    if bank or directory:
        acc.update({'bankTypeId': req.param('bankTypeId'),
                    'bankTypeName': bank['bankName'] if bank else directory['biBankCname']})
    acc.update({'bankAccountName': name, 'bankAccountNo': number, 'bossThreeBankId': req.param('bankTypeId'),
                'bankAccountSubbranchName': req.param('bankAccountSubbranchName'),
                'interBankNo': req.param('interBankNo') or acc.get('interBankNo')})
    return {'result': 'success', 'message': '保存成功'}


@route(r'.*/v3/engineer/updateWithdrawInfo', 'POST')
def update_withdrawal_account(req, m):
    """withdrawCategory 2: a public withdrawal not yet paid (withdrawId) now goes to the public account as it is bound
    now; other categories are the personal withdrawal's route's."""
    if str(req.param('withdrawCategory')) != '2':
        personal = next(fn for method, rx, fn in ROUTES if fn is not update_withdrawal_account and rx.match(req.path)
                        and method in (None, req.method))
        return personal(req, m)
    w = STORE.first('ob_withdrawals', id=req.param('withdrawId'), category='2')
    if not w or str(w['userId']) != str(request_user(req)):
        return {'result': 'fail', 'message': '提现记录不存在'}
    if str(w['status']) != '0':
        return {'result': 'fail', 'message': '提现已处理，不能修改'}
    acc = STORE.first('ob_public_accounts', userId=w['userId']) or {}
    w['bankAccountNo'] = acc.get('bankAccountNo')
    w['accountRefused'] = False
    return {'result': 'success', 'message': '修改成功'}


ROUTES.insert(0, ROUTES.pop())  # answers before the personal withdrawal's route of the same path


@route(r'.*/v3/historyDetails/info')
def withdrawal_history(req, m):
    """One withdrawal of the income details (epWastebookId): sum, what was kept back, paid, where it went and its orders
    (page 0-based of 10)."""
    w = STORE.first('ob_withdrawals', id=req.param('epWastebookId'))
    if not w or str(w['userId']) != str(token_user(req)):
        return {'result': 'fail', 'message': '提现记录不存在', 'body': None}
    amount = float(w['money'])
    received = float(w.get('netPayrollMoney') or amount)
    number = int(req.param('page') or 0)
    orders = [{'withdrawApplyItemID': int(i.get('withdrawApplyItemID') or i.get('id')), 'serviceName': i['withdrawReason'],
               'revenue': money(i['money']), 'serviceDate': i['CreateTime'], 'orderIdentify': 0, 'secondStatus': '已通过',
               'ticketId': int(i.get('ticketId') or 0), 'platFormSourceFlag': i.get('platformSourceFlag'),
               'serviceLocation': order_place(i)}
              for i in withdrawal_items(w)[number * 10:(number + 1) * 10]]
    body = dict(withdrawal_bank(w), withdrawalId=w['id'], withdrawCategory=int(w.get('category', 1)),
                withdrawalStatus=0 if str(w['status']) == '0' else 2, amountMoney=money(amount),
                tax=money(amount - received), receiptsMoney=money(received), taxEquation=money(amount - received),
                ReceiptsMoneyEquation='%s-%s=%s' % (money(amount), money(amount - received), money(received)),
                withdrawalTime=w['createTime'], expressCompanyName=express_name(w.get('expressId')), invoiceNo=w.get('invoiceNo'),
                expressCompany=w.get('expressCompany'), qoOrderList=orders, noQoOrderList=[], payTime=w.get('payTime'))
    return {'result': 'success', 'message': '', 'body': json.dumps(body, ensure_ascii=False)}


# ---------- what a paid youxuan order (schedules of the myorder area, haveTax "1") put into the wallet ----------
def two_places(value):
    return '%.2f' % float(value or 0)


@route(r'.*/v3/myBookedDetail')
def booked_detail(req, m):
    """ticketId's payment: the order's price less the platform's fee and the tax withheld (the schedule's serviceMoney,
    taxMoney); platformSourceFlag 1 is a youxuan order, 2 another platform's."""
    user = user_of(req)
    if not user:
        return {'result': 'error', 'message': '请先登录'}
    row = STORE.first('schedules', id=req.param('ticketId'), engineerId=user['id'])
    if not row or str(row.get('haveTax')) != '1':
        return {'result': 'error', 'message': '暂无入账明细'}
    price, fee, tax = float(row.get('actualPrice') or row.get('supplyPrice') or 0), float(row.get('serviceMoney') or 0), float(row.get('taxMoney') or 0)
    return {'result': 'success', 'message': '', 'body': {
        'orderMoney': two_places(price), 'serviceMoney': two_places(fee), 'taxMoney': two_places(tax),
        'realityMoney': two_places(price - fee - tax), 'orderNo': row.get('orderNo') or str(row['id']),
        'applyNo': row.get('applyNo') or '', 'recorded': row.get('realWagesPayTime') or '', 'netLocation': row.get('locale') or '',
        'isHint': '1' if req.param('platformSourceFlag') == '1' else '0',
        'serviceMoneyHint': '平台服务费按工单金额的%d%%收取' % round(fee * 100 / price) if price else '',
        'taxMoneyHint': '个人所得税由平台代扣代缴', 'accountHint': '报酬已转入%s' % (row.get('accountType') or '钱包')}}


# ---------- changing a public withdrawal's invoice (the supplier system, keyed by the withdrawal's cpFundOutputNo) ----------
# ob_withdrawals {cpFundOutputNo, foAppStatus (the invoice's approval: 21 approved)},
# ob_invoice_changes {foCode, tiInvoiceType, tiInvoiceNumber, invoiceTaxTypeName, tiExpressNumber, tiExpressCompanyName,
# tiApprovalStatus 13 in approval / 22 refused / 21 approved, tiApprovalRemark, attachmentList}.
def supplier(ok, msg='', data=None):
    """The supplier system's envelope: success, msg, and data as a JSON text."""
    return {'success': ok, 'msg': msg, 'data': json.dumps(data, ensure_ascii=False) if data is not None else None}


@route(r'.*/cpTicketInputChange/getStatusByFoCode')
def invoice_status(req, m):
    """The invoice's approval status and that of its latest change."""
    w = STORE.first('ob_withdrawals', cpFundOutputNo=req.param('foCode'))
    if not w:
        return supplier(False, '提现记录不存在', {})
    change = STORE.first('ob_invoice_changes', foCode=w['cpFundOutputNo'])
    return supplier(True, '', {'foAppStatus': w.get('foAppStatus') or '',
                               'foChangeAppStatus': change['tiApprovalStatus'] if change else ''})


@route(r'.*/cpTicketInputChange/detail')
def invoice_change(req, m):
    change = STORE.first('ob_invoice_changes', foCode=req.param('foCode'))
    if not change:
        return supplier(False, '没有发票变更申请', {})
    return supplier(True, '', dict((k, v) for k, v in change.items() if k != 'id'))


@route(r'.*/cpTicketInputChange/deleteCpTicketInputChange', 'POST')
def delete_invoice_change(req, m):
    """Withdraws a change request the supplier hasn't approved (in approval or refused)."""
    change = STORE.first('ob_invoice_changes', foCode=req.param('foCode'))
    if not change:
        return supplier(False, '没有发票变更申请')
    if change['tiApprovalStatus'] == '21':
        return supplier(False, '变更已审批通过，不能删除')
    STORE.delete('ob_invoice_changes', foCode=change['foCode'])
    return supplier(True, '变更申请已删除')


@route(r'.*/cpTicketInputChange/createCpTicketInputChange', 'POST')
def create_invoice_change(req, m):
    """A new invoice for a withdrawal whose invoice was approved: it waits for approval (13), replacing a refused one."""
    w = STORE.first('ob_withdrawals', cpFundOutputNo=req.param('tiFoCode'))
    if not w:
        return supplier(False, '提现记录不存在')
    old = STORE.first('ob_invoice_changes', foCode=w['cpFundOutputNo'])
    if old and old['tiApprovalStatus'] == '13':
        return supplier(False, '发票变更正在审批中')
    if not req.param('tiInvoiceNumber') or not req.param('attachmentList'):
        return supplier(False, '请填写发票号并上传附件')
    STORE.delete('ob_invoice_changes', foCode=w['cpFundOutputNo'])
    fields = ('tiInvoiceType', 'tiInvoiceNumber', 'tiInvoiceDate', 'tiExpressNumber', 'tiExpressCompany', 'invoiceTaxType',
              'invoiceTaxTypeName')
    change = dict({k: req.param(k) for k in fields}, foCode=w['cpFundOutputNo'], tiApprovalStatus='13',
                  attachmentList=json.dumps(req.param('attachmentList'), ensure_ascii=False))
    company = STORE.first('ob_express_companies', id=req.param('tiExpressCompany'))
    change['tiExpressCompanyName'] = company.get('expressName') if company else ''
    STORE.insert('ob_invoice_changes', change)
    return supplier(True, '发票变更已提交，请等待审批')


# ---------- the ways an engineer is bound to, and unbinding them (ChooseCashActivity, TixianDetailActivity) ----------
# A way is bound while its account stands: category 3 the cloud account (cloud_accounts, market.py), 5 the opened lanhai
# account (lanhai_accounts, mine.py), 6 the signed payroll contract (youfu_contracts state 1, obmoney_sign.py).
# After a withdrawal through a way (ob_withdrawals of its category) it can't be unbound for three months.
WAYS = {'3': ('cloud_accounts', {}, '云账户'), '5': ('lanhai_accounts', {'status': '1'}, '蓝海账户'),
        '6': ('youfu_contracts', {'state': '1'}, '身边云')}


def bound_way(user_id, category):
    table, where, _ = WAYS[category]
    return STORE.first(table, userId=user_id, **where)


def three_months_after(moment):
    """The same day and time three months on ('%Y-%m-%d %H:%M:%S'), the month's last day when it is shorter."""
    import calendar
    t = time.strptime(moment, '%Y-%m-%d %H:%M:%S')
    year, month = t.tm_year + (t.tm_mon + 2) // 12, (t.tm_mon + 2) % 12 + 1
    day = min(t.tm_mday, calendar.monthrange(year, month)[1])
    return '%04d-%02d-%02d %s' % (year, month, day, moment[11:])


def unbind_refusal(user_id, category):
    """Why the engineer can't unbind the way now, or None when he can."""
    way = WAYS[category][2]
    if not user_id or not bound_way(user_id, category):
        return '您尚未开通%s，无需解绑' % way
    drawn = [w['createTime'] for w in STORE.find('ob_withdrawals', userId=user_id, category=category) if w.get('createTime')]
    free = three_months_after(max(drawn)) if drawn else None
    if free and free > now():
        return '选择%s提现后，3个月内不能进行解绑操作，请于%s后再进行解绑操作。感谢配合!' % (way, free[:10])
    return None


def unbind(req, category):
    user_id = token_user(req)
    if not user_id:
        return {'result': 'fail', 'message': '登录已失效，请重新登录', 'body': None}
    refusal = unbind_refusal(user_id, category)
    if refusal:
        return {'result': 'fail', 'message': refusal, 'body': None}
    table, where, way = WAYS[category]
    STORE.delete(table, userId=user_id, **where)
    return {'result': 'success', 'message': '%s解绑成功' % way, 'body': None}


@route(r'.*/v3/unbindCloudAccount/info')
def unbind_cloud_account(req, m):
    """ChooseCashActivity's 解绑 button (POST, access_token) and TixianDetailActivity's on a cloud account withdrawal."""
    return unbind(req, '3')


@route(r'.*/v3/unbindLanhaiAccount/info')
def unbind_lanhai_account(req, m):
    """TixianDetailActivity's 解绑 on a lanhai withdrawal."""
    return unbind(req, '5')


@route(r'.*/v3/unbindShenbianCloud/info')
def unbind_contract(req, m):
    """TixianDetailActivity's 解绑 on a 身边云 withdrawal: ends the signed payroll contract."""
    return unbind(req, '6')
