#!/usr/bin/env bash
# Builds everything and runs all tests: starts the example endpoints and the local MariaDB,
# runs the Maven build under a virtual display, then stops the endpoints.
set -e
cd "$(dirname "$0")/.."
bin/endpoints.sh start
trap 'bin/endpoints.sh stop' EXIT
[ -x bin/mariadb.sh ] && bin/mariadb.sh
xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B install
