#!/usr/bin/env bash
# Start: the web-API stub on a free loopback port, then the app's launcher screen under Robolectric.
set -eu
cd "$(dirname "$0")"
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/WebApiStub.java "$port" &
stub=$!
trap 'kill $stub' EXIT
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dvms.server="http://127.0.0.1:$port/"
