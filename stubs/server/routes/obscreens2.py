# Routes of the obscreens area, second part: the sample files of an order's finishing photos (WandianMouldActivity
# downloads them). Its seed data also holds trainings for 神行讲堂, which obparts.py's routes serve.
# Tables: ob_mould_files {id, fileName, content}.
from server import route, STORE


@route(r'/files/mould/(\d+)\.\w+')
def mould_file(req, m):
    """A sample file of the finishing photos, as kept."""
    row = STORE.first('ob_mould_files', id=m.group(1))
    if not row:
        return 404, {'code': 404, 'message': '文件不存在'}
    return 200, row['content'].encode('utf-8')
