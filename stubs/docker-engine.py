#!/usr/bin/env python3
# Stand-in for a Docker engine: serves the Engine API calls of the docker tasks. Args: PORT USERNAME PASSWORD
import io, json, sys, tarfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

port, username, password = sys.argv[1:]
images = []


class Engine(BaseHTTPRequestHandler):
    def answer(self, status, *messages):
        self.send_response(status)
        self.end_headers()
        self.wfile.write("".join(json.dumps(message) + "\n" for message in messages).encode())

    log_message = lambda *args: None

    def do_GET(self):
        self.answer(200, images if self.path.endswith("/images/json") else "OK")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        while self.headers["Transfer-Encoding"] == "chunked" and (size := int(self.rfile.readline(), 16)):
            body += self.rfile.read(size + 2)[:-2]
        url = urlsplit(self.path)
        if url.path.endswith("/auth"):
            auth = json.loads(body)
            if (auth["username"], auth["password"]) == (username, password):
                return self.answer(200, {"Status": "Login Succeeded"})
            return self.answer(401, {"message": "unauthorized: incorrect username or password"})
        query = parse_qs(url.query)
        name = query.get("dockerfile", ["Dockerfile"])[0]
        try:
            tarfile.open(fileobj=io.BytesIO(body)).getmember(name)
        except KeyError:
            return self.answer(200, {"errorDetail": {"message": "Cannot locate specified Dockerfile: " + name}})
        tags = query.get("t", [])
        images.append({"RepoTags": tags, "BuildArgs": json.loads(query.get("buildargs", ["{}"])[0])})
        self.answer(200, *({"stream": f"Successfully tagged {tag}\n"} for tag in tags))


ThreadingHTTPServer(("127.0.0.1", int(port)), Engine).serve_forever()
