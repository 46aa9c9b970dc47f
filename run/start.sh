#!/usr/bin/env bash
# Starts the applet in javaws. Builds the jar if missing, and starts ngircd,
# Xvfb (only if DISPLAY is unset) and the http server if they are not running.
# Run it again in another shell for a second applet window.
set -eu
ROOT=$(cd "$(dirname "$0")/.." && pwd)
PORT=8123
cd "$ROOT"

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_port() { for _ in $(seq 50); do listening "$1" && return 0; sleep 0.2; done; echo "port $1 not up" >&2; exit 1; }

[ -f target/norritro.jar ] || mvn -q -DskipTests package

if ! listening 6667; then
  ngircd -f "$ROOT/run/ngircd.conf"   # stays running in the background
  wait_port 6667
fi

if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:99
  [ -e /tmp/.X11-unix/X99 ] || { Xvfb :99 -nolisten tcp >/dev/null 2>&1 & sleep 1; }
fi

mkdir -p target/site
cp run/norritro.jnlp run/norritro.properties target/norritro.jar target/site/

HTTP_PID=
trap '[ -z "$HTTP_PID" ] || kill "$HTTP_PID" 2>/dev/null || true' EXIT
if ! listening "$PORT"; then
  python3 -m http.server "$PORT" --bind 127.0.0.1 --directory target/site >/dev/null 2>&1 &
  HTTP_PID=$!
  wait_port "$PORT"
fi

javaws -Xnofork -J-Duser.home="$ROOT/run/home" "http://127.0.0.1:$PORT/norritro.jnlp"
