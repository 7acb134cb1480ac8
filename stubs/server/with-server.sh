#!/usr/bin/env bash
# Starts the stub picture server on this machine's port 8089 (ParamUtil's setting), runs the given
# command, then stops the server.
cd "$(dirname "$0")/../.."
java -Djava.awt.headless=true stubs/server/PictureServer.java 8089 stubs/server/catalogue.txt &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do
  (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null && break
  sleep 0.2
done
"$@"
