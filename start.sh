#!/usr/bin/env bash
# Starts the app under Robolectric and answers "method arg..." lines from standard input (see README).
# The store's install referrer may be given as REFERRER=...
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false ${REFERRER:+"-Dinstall.referrer=$REFERRER"} \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.lorritia.fdices.StartExample
