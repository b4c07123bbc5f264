#!/usr/bin/env bash
# Runs a main class of one module, in that module's folder, on the built classes.
# Usage: bin/run.sh 001_aderis|002_jspace <main class> [arguments...]   (after mvn install)
set -e
cd "$(dirname "$0")/../$1"
shift
[ -f target/classpath ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath
exec java -cp "target/classes:$(cat target/classpath)" "$@"
