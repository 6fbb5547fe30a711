#!/usr/bin/env python3
"""Stand-in backend for the app: replaces the ~80 hosts the code calls (see stubs/hosts).

It serves https on 127.0.0.1:443 (a certificate made with keytool at start for every host in
stubs/hosts), http on :80 and on the ports of the fixed addresses the code names (the test JVM's
-Dfixed.host points those at this machine). Requests read and change an in-memory store seeded
from stubs/server/data/*.json; each area's routes live in stubs/server/routes/<area>.py.

  python3 stubs/server/server.py               serve until stopped
  python3 stubs/server/server.py -- CMD ...    serve while CMD runs, then stop; exits with CMD's code
STANDIN_IP (another loopback address) and STANDIN_RUN (the certificate folder) let several run at once.
"""
import http.server, json, mimetypes, os, re, ssl, subprocess, sys, threading, time, traceback, urllib.parse, zlib, struct, importlib.util

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.environ.get('STANDIN_RUN') or os.path.join(HERE, 'run')
IP = os.environ.get('STANDIN_IP') or '127.0.0.1'
HOSTS = os.path.join(os.path.dirname(HERE), 'hosts')
PASSWORD = 'standin'
FIXED_PORTS = [8080, 8081, 8083, 8202, 8545, 18078, 18776, 18777]


# ---------- the store ----------
class Store:
    """Collections of records (dicts) by name, seeded from data/<name>.json (a list, or a dict of lists)."""

    def __init__(self):
        self.lock = threading.RLock()
        self.tables = {}
        self.next_id = 1000
        data = os.path.join(HERE, 'data')
        for f in sorted(os.listdir(data)) if os.path.isdir(data) else []:
            if f.endswith('.json'):
                seed = json.load(open(os.path.join(data, f), encoding='utf-8'))
                if isinstance(seed, dict):
                    for k, v in seed.items():
                        self.tables.setdefault(k, []).extend(v) if isinstance(v, list) else self.tables.__setitem__(k, v)
                else:
                    self.tables.setdefault(f[:-5], []).extend(seed)

    def table(self, name):
        with self.lock:
            return self.tables.setdefault(name, [])

    def new_id(self):
        with self.lock:
            self.next_id += 1
            return self.next_id

    def find(self, name, **where):
        return [r for r in self.table(name) if all(str(r.get(k)) == str(v) for k, v in where.items())]

    def first(self, name, **where):
        rows = self.find(name, **where)
        return rows[0] if rows else None

    def insert(self, name, record, id_field='id'):
        with self.lock:
            if record.get(id_field) in (None, ''):
                record[id_field] = self.new_id()
            self.table(name).append(record)
            return record

    def delete(self, name, **where):
        with self.lock:
            rows = self.find(name, **where)
            self.tables[name] = [r for r in self.table(name) if r not in rows]
            return len(rows)


STORE = Store()


# ---------- requests ----------
class Request:
    def __init__(self, handler, method):
        self.method = method
        self.headers = handler.headers
        self.host = (handler.headers.get('Host') or '').split(':')[0]
        url = urllib.parse.urlsplit(handler.path)
        self.path = url.path
        self.query = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        length = int(handler.headers.get('Content-Length') or 0)
        self.body = handler.rfile.read(length) if length else b''
        self.form, self.files, self.json = {}, {}, None
        ctype = handler.headers.get('Content-Type') or ''
        if 'application/x-www-form-urlencoded' in ctype:
            self.form = {k: v[-1] for k, v in urllib.parse.parse_qs(self.body.decode('utf-8', 'replace'), keep_blank_values=True).items()}
        elif 'multipart/form-data' in ctype:
            self._multipart(ctype)
        elif self.body:
            try:
                self.json = json.loads(self.body.decode('utf-8'))
            except ValueError:
                pass
        self.store = STORE

    def _multipart(self, ctype):
        boundary = re.search(r'boundary="?([^";]+)"?', ctype).group(1).encode()
        for part in self.body.split(b'--' + boundary):
            if b'\r\n\r\n' not in part:
                continue
            head, value = part.split(b'\r\n\r\n', 1)
            value = value[:-2] if value.endswith(b'\r\n') else value
            name = re.search(rb'name="([^"]*)"', head)
            filename = re.search(rb'filename="([^"]*)"', head)
            if not name:
                continue
            if filename:
                self.files[name.group(1).decode()] = (filename.group(1).decode('utf-8', 'replace'), value)
            else:
                self.form[name.group(1).decode()] = value.decode('utf-8', 'replace')

    def param(self, name, default=None):
        """A parameter from the query, the form, or a JSON object body."""
        for source in (self.query, self.form, self.json if isinstance(self.json, dict) else {}):
            if name in source:
                return source[name]
        return default

    def token(self):
        auth = self.headers.get('Authorization') or self.headers.get('token') or self.param('access_token') or self.param('token') or ''
        return auth.split(' ')[-1]


def user_of(req):
    """The user record of the request's token (sessions are {token, userId}; login writes them), or None."""
    session = STORE.first('sessions', token=req.token())
    return STORE.first('users', id=session['userId']) if session else None


def page(rows, req, page_names=('page', 'pageNum', 'pageNo', 'current'), size_names=('size', 'pageSize', 'rows', 'limit')):
    """Slices a list by the request's page (1-based) and page size parameters."""
    num = next((int(req.param(n)) for n in page_names if str(req.param(n, '')).isdigit()), 1)
    size = next((int(req.param(n)) for n in size_names if str(req.param(n, '')).isdigit()), 10)
    num = max(num, 1)
    return rows[(num - 1) * size: num * size]


# ---------- routes ----------
ROUTES = []  # (method or None, compiled path regex, handler(req, match) -> (status, body) or body)


def route(path, method=None):
    def deco(fn):
        ROUTES.append((method, re.compile('^' + path + '$'), fn))
        return fn
    return deco


def load_routes():
    folder = os.path.join(HERE, 'routes')
    for f in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if f.endswith('.py'):
            spec = importlib.util.spec_from_file_location('routes_' + f[:-3], os.path.join(folder, f))
            spec.loader.exec_module(importlib.util.module_from_spec(spec))


def png(width=8, height=8, rgb=(0x90, 0xA4, 0xAE)):
    """A small solid-colour PNG for every image path that no upload kept."""
    raw = b''.join(b'\0' + bytes(rgb) * width for _ in range(height))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def picture_url(key):
    """The address of a stored picture by its key (downloadUrl answers it; a record answers its imageId's)."""
    return 'https://files.example/picture/%s.png' % key


def keep_file(data, *addresses):
    """Keeps an upload's bytes: a GET of any of the addresses (or paths) answers them, on whatever host."""
    for address in addresses:
        path = urllib.parse.unquote(urllib.parse.urlsplit(address).path)
        STORE.delete('kept_files', path=path)
        STORE.insert('kept_files', {'path': path, 'data': data})


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if os.environ.get('STANDIN_LOG'):
            sys.stderr.write('stand-in: ' + (fmt % args) + '\n')

    def answer(self, method):
        req = Request(self, method)
        status, body, ctype = 404, {'code': 404, 'message': 'no such route: ' + req.path}, None
        kept = STORE.first('kept_files', path=urllib.parse.unquote(req.path)) if method == 'GET' else None
        if kept:
            status, body, ctype = 200, kept['data'], mimetypes.guess_type(req.path)[0] or 'application/octet-stream'
        elif re.search(r'\.(png|jpe?g|gif|webp)$', req.path, re.I):
            status, body, ctype = 200, png(), 'image/png'
        else:
            for m, rx, fn in ROUTES:
                match = rx.match(req.path)
                if match and (m is None or m == method):
                    try:
                        result = fn(req, match)
                        status, body = result if isinstance(result, tuple) else (200, result)
                    except Exception as e:
                        traceback.print_exc()
                        status, body = 500, {'code': 500, 'message': str(e)}
                    break
            else:
                sys.stderr.write('stand-in: no route for %s %s%s\n' % (method, req.host, req.path))
        if isinstance(body, (dict, list)):
            data, ctype = json.dumps(body, ensure_ascii=False).encode('utf-8'), 'application/json;charset=utf-8'
        elif isinstance(body, str):
            data, ctype = body.encode('utf-8'), ctype or 'text/html;charset=utf-8'
        else:
            data, ctype = body, ctype or 'application/octet-stream'
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self): self.answer('GET')
    def do_POST(self): self.answer('POST')
    def do_PUT(self): self.answer('PUT')
    def do_DELETE(self): self.answer('DELETE')


def certificate():
    """Makes, with keytool, a key and certificate naming every host, a PEM copy for this server and a trust store for the test JVM."""
    os.makedirs(RUN, exist_ok=True)
    hosts = [l.split()[1] for l in open(HOSTS) if l.strip() and not l.startswith('#')]
    key, trust, pem = (os.path.join(RUN, n) for n in ('server.p12', 'truststore.p12', 'server.pem'))
    for f in (key, trust, pem):
        if os.path.exists(f):
            os.remove(f)
    san = 'SAN=' + ','.join(['ip:127.0.0.1'] + ['dns:' + h for h in hosts])
    subprocess.run(['keytool', '-genkeypair', '-alias', 'standin', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '30',
                    '-dname', 'CN=stand-in', '-ext', san, '-storetype', 'PKCS12', '-keystore', key,
                    '-storepass', PASSWORD, '-keypass', PASSWORD], check=True, capture_output=True)
    subprocess.run(['keytool', '-exportcert', '-rfc', '-alias', 'standin', '-keystore', key, '-storepass', PASSWORD,
                    '-file', os.path.join(RUN, 'server.crt')], check=True, capture_output=True)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', os.path.join(RUN, 'server.crt'),
                    '-storetype', 'PKCS12', '-keystore', trust, '-storepass', PASSWORD], check=True, capture_output=True)
    subprocess.run(['openssl', 'pkcs12', '-in', key, '-nodes', '-passin', 'pass:' + PASSWORD, '-out', pem],
                   check=True, capture_output=True)
    return pem


def serve():
    load_routes()
    pem = certificate()
    servers = []
    https = http.server.ThreadingHTTPServer((IP, 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(pem)
    https.socket = context.wrap_socket(https.socket, server_side=True)
    servers.append(https)
    for port in [80] + FIXED_PORTS:
        servers.append(http.server.ThreadingHTTPServer((IP, port), Handler))
    for s in servers:
        s.daemon_threads = True
        threading.Thread(target=s.serve_forever, daemon=True).start()
    return servers


def main(argv):
    servers = serve()
    if '--' in argv:
        cmd = argv[argv.index('--') + 1:]
        code = subprocess.call(cmd)
        for s in servers:
            s.shutdown()
        return code
    sys.stderr.write('stand-in serving on %s:443 (https), :80 and %s (http)\n' % (IP, FIXED_PORTS))
    try:
        while True:
            time.sleep(3600)
    except KeyboardInterrupt:
        return 0


if __name__ == '__main__':
    sys.path.insert(0, HERE)
    sys.modules.setdefault('server', sys.modules[__name__])
    sys.exit(main(sys.argv[1:]))
