#!/usr/bin/env bash
# Starts the program under Robolectric, its host here, and plays the Dart side.
# Arguments: calls, each as three words: channel method json, e.g.
#   bash build/start.sh login_ccid openLoginView '{}' login_ccid getToken '{}'
# Prints each reply and each call Android sends to Dart; screens go to target/screens/N.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
calls=target/start-calls.txt
: > "$calls"
while [ $# -ge 3 ]; do
  printf '%s %s %s\n' "$1" "$2" "$3" >> "$calls"
  shift 3
done
mvn -B -q test -Dtest=AppStart -Dredirect.output=false -Dstart.calls="$PWD/$calls" 2>&1 \
  | grep -E '^(identity stand-in|dart ->|  reply|  error|  not implemented|android ->|  screen)|ERROR|FAIL' || true
