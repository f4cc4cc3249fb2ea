#!/usr/bin/env bash
# Fetches the Cordova Android framework sources (npm package cordova-android) into target/cordova/,
# once; the pom adds target/cordova/package/framework/src as a source root. Its www/cordova.js (the
# pages' bridge) goes into the assets by android-res.sh.
# Usage: cordova-framework.sh BASEDIR VERSION
set -euo pipefail
T=$(cd "${1:-.}" && pwd)/target/cordova
VERSION=${2:?version}
JS=package/bin/templates/project/assets/www/cordova.js
[ -d "$T/package/framework/src" ] && [ -f "$T/$JS" ] && exit 0
mkdir -p "$T"
cd "$T"
tgz=$(npm pack --silent "cordova-android@$VERSION")
tar -xzf "$tgz" package/framework/src "$JS"
rm -f "$tgz"
