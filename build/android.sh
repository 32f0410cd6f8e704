#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, compiles res/ with aapt into R and
# the resource package, and builds the app's JNI library native-lib with gcc.
# Arguments: framework-res.apk, the stub server's base URL.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
SERVER_URL=$2
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native $T/test-aar-classes

packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # aapt v1 rejects <id name=.../> in values
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} + 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  mkdir -p $T/test-aar/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d $T/test-aar/$(basename "$aar" .aar)
  unzip -qo $T/test-aar/$(basename "$aar" .aar)/classes.jar -d $T/test-aar-classes -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_

JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -DSERVER_URL="\"$SERVER_URL\"" \
  -o $T/native/libnative-lib.so src/main/c/native-lib.c
