#!/bin/bash
# Starts the stand-in server (StubServer.java, data.txt) on 127.0.0.1:80 and :443 in the foreground.
# Makes target/server/ with a self-signed keystore for every name in hosts and the truststore the
# app's JVM uses (truststore.jks, password changeit). If a stand-in server already answers, it
# trusts that one's certificate and exits 0. Up check: GET http://127.0.0.1/ping → "stubserver ok".
set -e
cd "$(dirname "$0")/../.."
out=target/server
mkdir -p "$out/classes"
pass=changeit

running() {
  timeout 5 bash -c 'exec 3<>/dev/tcp/127.0.0.1/80 && printf "GET /ping HTTP/1.0\r\n\r\n" >&3 && grep -q "stubserver ok" <&3' 2>/dev/null
}
trust() {  # trust FILE: a new truststore holding the certificate in FILE
  rm -f "$out/truststore.jks"
  keytool -importcert -noprompt -alias stub -file "$1" -keystore "$out/truststore.jks" -storetype JKS \
    -storepass $pass > /dev/null 2>&1
}
trust_running() {
  keytool -printcert -sslserver 127.0.0.1:443 -rfc > "$out/running.pem" || { cat "$out/running.pem"; return 1; }
  cmp -s "$out/running.pem" "$out/server.pem" && [ -f "$out/truststore.jks" ] || trust "$out/running.pem"
}
if running; then
  trust_running
  exit 0
fi

if [ ! -f "$out/keystore.p12" ]; then
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' stubs/server/hosts)ip:127.0.0.1
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.jobsite.example \
    -ext "SAN=$san" -keystore "$out/keystore.p12" -storetype PKCS12 -storepass $pass -keypass $pass 2> /dev/null
fi
keytool -exportcert -rfc -alias stub -keystore "$out/keystore.p12" -storepass $pass > "$out/server.pem" 2> /dev/null
trust "$out/server.pem"

bc=$(ls "${M2_REPO:-$HOME/.m2/repository}"/org/bouncycastle/bcprov-jdk18on/*/bcprov-jdk18on-*.jar | sort -V | tail -1)
javac -nowarn -encoding UTF-8 -cp "$bc" -d "$out/classes" stubs/server/StubServer.java
echo "stub server: starting, log in $out/server.log"
java -Dfile.encoding=UTF-8 -cp "$out/classes:$bc" StubServer stubs/server/data.txt "$out/keystore.p12" >> "$out/server.log" 2>&1 &
pid=$!
trap 'kill $pid 2> /dev/null; exit 143' TERM INT HUP
rc=0
wait $pid || rc=$?
if [ $rc = 3 ] && running; then  # another one started first: use it
  trust_running
  rc=0
fi
exit $rc
