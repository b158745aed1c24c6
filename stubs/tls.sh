#!/usr/bin/env bash
# Stub TLS: makes the self-signed certificate the stub server (stubs/server) answers https with,
# valid for every host in stubs/hosts, and a trust store holding it for the JVM under test.
# Run by the pom in generate-test-resources; remakes both stores when stubs/hosts is newer.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/stubs
if [ -f $D/stubs.jks ] && [ -f $D/trust.jks ] && [ $D/stubs.jks -nt stubs/hosts ]; then exit 0; fi
mkdir -p $D
rm -f $D/stubs.jks $D/trust.jks $D/stubs.crt
san=$(awk '!/^#/ && NF > 1 { printf "dns:%s,", $2 }' stubs/hosts)ip:127.0.0.1
keytool -genkeypair -noprompt -keystore $D/stubs.jks -storepass changeit -keypass changeit \
  -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=$san"
keytool -exportcert -keystore $D/stubs.jks -storepass changeit -alias stubs -file $D/stubs.crt
keytool -importcert -noprompt -keystore $D/trust.jks -storepass changeit -alias stubs -file $D/stubs.crt
