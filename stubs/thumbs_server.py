#!/usr/bin/env python3
"""Stand-in for the SDK's server, which can't be had here. Tasks come from tasks.json; state
lives in memory. GET /list?client_id=C lists the tasks C has not done that have times left;
POST /click?client_id=C&a_id=A records A for C and lowers its times; GET /img/NAME serves a PNG
from this folder. It listens where ServerUrl in src/main/assets/thumbsup_config.properties points."""
import json, os, re
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "tasks.json"), encoding="utf-8"))
done = {}  # client id -> ids of the tasks it did


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind="application/json; charset=utf-8"):
        if isinstance(body, dict):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        mine = done.setdefault(query.get("client_id"), set())
        if url.path.startswith("/img/"):
            return self.answer(200, open(os.path.join(HERE, os.path.basename(url.path)), "rb").read(), "image/png")
        if "client_id" not in query:
            return self.answer(400, {"error": "client_id missing"})
        if url.path == "/list":
            img = "http://%s/img/" % self.headers["Host"]
            tasks = [dict(t, times=str(t["times"]), **{k: img + t[k] for k in ("game_logo", "light_img", "dark_img", "msg_picture")})
                     for t in DATA["tasks"] if t["times"] > 0 and t["a_id"] not in mine]
            return self.answer(200, {"title": DATA["title"], "picture": img + DATA["picture"], "tasks": tasks})
        task = next((t for t in DATA["tasks"] if t["a_id"] == query.get("a_id")), None)
        if url.path != "/click" or task is None or task["times"] <= 0 or task["a_id"] in mine:
            return self.answer(409, {"error": "unknown or done task"})
        mine.add(task["a_id"])
        task["times"] -= 1
        self.answer(200, {"ok": True})

    do_POST = do_GET


config = open(os.path.join(HERE, "../src/main/assets/thumbsup_config.properties"), encoding="utf-8").read()
server = urlparse(re.search(r"^ServerUrl=(.*)$", config, re.M).group(1).strip())
HTTPServer((server.hostname, server.port), Handler).serve_forever()
