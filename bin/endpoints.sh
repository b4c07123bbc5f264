#!/usr/bin/env bash
# Starts or stops the example SPARQL endpoints (Apache Jena Fuseki, one process a port):
#   http://localhost:2011/sparql  examples/names.ttl
#   http://localhost:2012/sparql  examples/ages.ttl
#   http://localhost:2021/sparql .. :2023/sparql  examples/lifecycle-1.ttl .. -3.ttl
# Usage: bin/endpoints.sh start|stop
set -e
cd "$(dirname "$0")/.."
dir=target/fuseki
jar=$dir/jena-fuseki-server-5.6.0.jar
export FUSEKI_BASE="$PWD/$dir/run"  # the server's own run area, out of the tree
serve() { # port file
  nohup java -Xmx512m -jar "$jar" --port "$1" --localhost --file "$2" /sparql > "$dir/$1.log" 2>&1 &
  echo $! > "$dir/$1.pid"
}
up() { curl -sf "http://localhost:$1/sparql?query=ASK%7B%7D" > /dev/null; }  # port
case "$1" in
start)
  mkdir -p "$dir"
  [ -f "$jar" ] || mvn -q -B dependency:copy -Dartifact=org.apache.jena:jena-fuseki-server:5.6.0 -DoutputDirectory="$dir"
  serve 2011 examples/names.ttl
  serve 2012 examples/ages.ttl
  for i in 1 2 3; do [ -f examples/lifecycle-$i.ttl ] && serve 202$i examples/lifecycle-$i.ttl; done
  for pidfile in "$dir"/*.pid; do
    port=$(basename "$pidfile" .pid)
    for _ in $(seq 60); do up "$port" && break; sleep 1; done
    up "$port" || { echo "endpoint $port did not start"; exit 1; }
  done
  echo "endpoints started";;
stop)
  for pidfile in "$dir"/*.pid; do [ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null || true; rm -f "$pidfile"; done;;
*) echo "usage: $0 start|stop"; exit 2;;
esac
