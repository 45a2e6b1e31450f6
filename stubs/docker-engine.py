#!/usr/bin/env python3
# Stand-in for a Docker engine: serves the Engine API calls of the docker tasks. Args: PORT USERNAME PASSWORD
import hashlib, io, json, sys, tarfile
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
            dockerfile = tarfile.open(fileobj=io.BytesIO(body)).extractfile(name).read().decode()
        except KeyError:
            return self.answer(200, {"errorDetail": {"message": "Cannot locate specified Dockerfile: " + name}})
        steps = [line for line in dockerfile.splitlines() if line.strip() and not line.startswith("#")]
        image_id = hashlib.sha256(body).hexdigest()
        tags = query.get("t", [])
        images.append({"Id": "sha256:" + image_id, "RepoTags": tags, "BuildArgs": json.loads(query.get("buildargs", ["{}"])[0])})
        lines = [f"Step {i}/{len(steps)} : {step}" for i, step in enumerate(steps, 1)]
        lines += [f"Successfully built {image_id[:12]}"] + [f"Successfully tagged {tag}" for tag in tags]
        self.answer(200, *({"stream": line + "\n"} for line in lines))


ThreadingHTTPServer(("127.0.0.1", int(port)), Engine).serve_forever()
