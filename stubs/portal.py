#!/usr/bin/env python3
# Stands in for the provider's portal, which can't be had here: python3 stubs/portal.py DATA.json PORT
# /portal (GET or POST) answers the data file's JSON object; /vod and /series answer, as a JSON
# array, the entries of its "vod" or "series" array whose category_id equals the request's
# category_id, all of them for 0.
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open(sys.argv[1]))


class Portal(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/portal':
            answer = data
        elif url.path in ('/vod', '/series'):
            category = parse_qs(url.query).get('category_id', ['0'])[0]
            answer = [e for e in data[url.path[1:]] if category in ('0', e['category_id'])]
        else:
            return self.send_error(404)
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_POST = do_GET


HTTPServer(('localhost', int(sys.argv[2])), Portal).serve_forever()
