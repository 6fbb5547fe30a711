# Routes of the obmoney area: money in the older (OB) screens on https://portal.example - the engineer's
# income card, withdrawals to the bound bank card, the public (dui gong) accounts.
# Tables: ob_accounts {userId, realname, mobiletel, money (withdrawable), moneyLimit, bankId, bankNo, bankTypeName,
# subbranch...}, ob_banks {id, bankName},
# ob_withdrawals {userId, money, status 0 in progress / 1 paid, createTime}, ob_incomes {userId, money, ...},
# ob_tax_records {userId, orderNo, isMonth, tax, haveTaxMoney},
# ob_public_accounts {userId, bankAccountName, ...}, ob_platform_invoice (the platform's invoicing details).
# The OB clients name the engineer by id= or by a GetTokenUtils token (see ob_user).
import base64, json, subprocess, time, urllib.parse

from server import route, page, user_of, STORE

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
    """A whole amount as digits alone (the withdrawal screen reads it with Integer.parseInt), else two decimals."""
    value = float(value or 0)
    return str(int(value)) if value == int(value) else '%.2f' % value


def account(user_id):
    return STORE.first('ob_accounts', userId=user_id)


# ---------- income card ----------
@route(r'/webspringproj/Engineer/myIncome')
def my_income(req, m):
    user_id = ob_user(req)
    acc = account(user_id) or {}
    withdrawals = STORE.find('ob_withdrawals', userId=user_id)
    return {'moneycount': str(len(STORE.find('ob_incomes', userId=user_id))),
            'money': money(acc.get('money')),
            'withDrawing': money(sum(float(w['money']) for w in withdrawals if str(w.get('status')) == '0')),
            'haveWithDrawed': money(sum(float(w['money']) for w in withdrawals if str(w.get('status')) == '1'))}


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
             'transMemo': '工单号', 'qosId': r.get('orderId', 0), 'createTime': r['createTime'], 'platformSourceFlag': '0',
             'isClick': '1'} for r in STORE.find('ob_incomes', userId=user_id)]
    rows += [{'id': w['id'], 'transType': '2', 'transName': '提现' if str(w.get('status')) == '1' else '提现中',
              'transMoney': float(w['money']), 'transMemo': '提现到银行卡', 'qosId': 0, 'createTime': w['createTime'],
              'bankName': (account(user_id) or {}).get('bankTypeName'), 'isClick': '0'}
             for w in STORE.find('ob_withdrawals', userId=user_id)]
    for r in rows:
        r['createTime'] = str(int(time.mktime(time.strptime(r['createTime'], '%Y-%m-%d %H:%M:%S')) * 1000))
    rows.sort(key=lambda r: int(r['createTime']), reverse=True)
    start = max(int(req.param('startRow') or 1), 1)
    return rows[(start - 1) * 10: start * 10]


# ---------- withdrawals under way ----------
@route(r'/v3/withdrawalUnderWay/info', 'POST')
def withdrawals_under_way(req, m):
    """The token's withdrawals still in progress (withdrawCategory 1: to the personal bank card); body is a JSON string."""
    user_id = token_user(req)
    if not user_id:
        return {'result': 'fail', 'message': '请先登录', 'body': '[]'}
    acc = account(user_id) or {}
    rows = [{'id': w['id'], 'transType': 2, 'transName': '个人提现', 'transMemo': '提现到银行卡', 'transMoney': money(w['money']),
             'createTime': w['createTime'], 'withdrawState': '提现中', 'isClick': '1', 'bankName': acc.get('bankTypeName')}
            for w in STORE.find('ob_withdrawals', userId=user_id, status=0)
            if str(w.get('category', '1')) == str(req.param('withdrawCategory', '1'))]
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
    Y年M月D日 H时M分S秒; page is the 0-based page of 10; body is a JSON string."""
    user_id, category = req.param('id'), str(req.param('withdrawCategory') or '1')
    acc = account(user_id) or {}
    rows = [{'id': r['id'], 'transType': '5', 'transName': r.get('description') or '工单收入', 'transMoney': float(r['money']),
             'transMemo': '工单收入', 'qosId': r.get('orderId', 0), 'createTime': r['createTime'], 'isClick': '1'}
            for r in STORE.find('ob_incomes', userId=user_id) if str(r.get('category', '1')) == category]
    rows += [{'id': w['id'], 'transType': '2', 'transName': '提现' if str(w.get('status')) == '1' else '提现中',
              'transMoney': float(w['money']), 'transMemo': '提现到银行卡', 'qosId': 0, 'createTime': w['createTime'],
              'bankName': acc.get('bankTypeName'), 'isClick': '1'}
             for w in STORE.find('ob_withdrawals', userId=user_id) if str(w.get('category', '1')) == category]
    rows.sort(key=lambda r: r['createTime'], reverse=True)
    for r in rows:
        r['createTime'] = time.strftime('%Y年%m月%d日 %H时%M分%S秒', time.strptime(r['createTime'], '%Y-%m-%d %H:%M:%S'))
    start = max(int(req.param('page') or 0), 0)
    return {'result': 'success', 'message': '', 'isHide': '1',
            'body': json.dumps(rows[start * 10: (start + 1) * 10], ensure_ascii=False)}
