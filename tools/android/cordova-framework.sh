#!/usr/bin/env bash
# Fetches the Cordova Android framework sources (npm package cordova-android) into target/cordova/,
# once; the pom adds target/cordova/package/framework/src as a source root.
# Usage: cordova-framework.sh BASEDIR VERSION
set -euo pipefail
T=$(cd "${1:-.}" && pwd)/target/cordova
VERSION=${2:?version}
[ -d "$T/package/framework/src" ] && exit 0
mkdir -p "$T"
cd "$T"
tgz=$(npm pack --silent "cordova-android@$VERSION")
tar -xzf "$tgz" package/framework/src
rm -f "$tgz"
