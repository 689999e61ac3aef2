#!/bin/bash
# Compiles src/main/res (with the extracted AARs' res folders) with Debian's aapt, and packs src/main/assets.
# Usage: build/aapt.sh BUILD_DIR
#   reads   BUILD_DIR/aar/res-dirs.txt  ("<java package> <absolute res folder>" per line; may be absent or empty)
#   writes  BUILD_DIR/build-src/**/R.java, BUILD_DIR/resources.ap_,
#           BUILD_DIR/classes/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail

if [ $# -ne 1 ]; then
    echo "usage: $0 BUILD_DIR" >&2
    exit 2
fi
BUILD_DIR=$(mkdir -p "$1" && cd "$1" && pwd)
PROJECT=$(cd "$(dirname "$0")/.." && pwd)
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$PROJECT/src/main/AndroidManifest.xml"
RES="$PROJECT/src/main/res"
ASSETS="$PROJECT/src/main/assets"
JAVA_SRC="$PROJECT/src/main/java"
GEN="$BUILD_DIR/build-src"
RES_DIRS="$BUILD_DIR/aar/res-dirs.txt"

for f in "$AAPT" "$FRAMEWORK"; do
    if [ ! -e "$f" ]; then
        echo "aapt.sh: $f is missing (apt-get install -y aapt android-framework-res)" >&2
        exit 1
    fi
done

# Packages whose R class is already in the sources: aapt must not write another one for them.
declare -A HAS_R=()
while IFS= read -r r; do
    pkg=$(dirname "${r#$JAVA_SRC/}" | tr / .)
    HAS_R["$pkg"]=1
done < <(find "$JAVA_SRC" -name R.java -type f)

# Packages that get an R besides com.solvolio.commonlogos: the shared resource display module,
# packages whose code names R without having one (com.lansavio.account, com.solvolio.data.notifications),
# and every AAR that has resources.
EXTRA=(com.solvolio.sharedresourcedisplay com.lansavio.account com.solvolio.data.notifications)
S_ARGS=(-S "$RES")
# The assets (web component pages, fonts) go into the same package, as an APK carries them.
[ -d "$ASSETS" ] && S_ARGS+=(-A "$ASSETS")
if [ -s "$RES_DIRS" ]; then
    while read -r pkg dir _; do
        [ -n "${pkg:-}" ] && [ -n "${dir:-}" ] || continue
        [ -d "$dir" ] || { echo "aapt.sh: res folder $dir of $pkg does not exist" >&2; exit 1; }
    done < "$RES_DIRS"
    # The AARs' resources are written for aapt2: compile fixed copies (see the script's notes).
    python3 "$PROJECT/build/aar-res-for-aapt.py" "$RES_DIRS" "$BUILD_DIR/aar-res" "$BUILD_DIR/aar-res/res-dirs.txt.tmp" \
        "$FRAMEWORK" "$AAPT"
    mv "$BUILD_DIR/aar-res/res-dirs.txt.tmp" "$BUILD_DIR/aar-res/res-dirs.txt"
    while read -r pkg dir; do
        S_ARGS+=(-S "$dir")
        EXTRA+=("$pkg")
    done < "$BUILD_DIR/aar-res/res-dirs.txt"
fi
WANTED=()
declare -A SEEN=([com.solvolio.commonlogos]=1)
for pkg in "${EXTRA[@]}"; do
    [ -z "${SEEN[$pkg]:-}" ] && [ -z "${HAS_R[$pkg]:-}" ] || continue
    SEEN["$pkg"]=1
    WANTED+=("$pkg")
done
EXTRA_ARG=$(IFS=:; echo "${WANTED[*]}")

RGEN="$BUILD_DIR/r-gen"
rm -rf "$RGEN"
mkdir -p "$RGEN" "$GEN"
"$AAPT" package -f --auto-add-overlay \
    -M "$MANIFEST" \
    "${S_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -m -J "$RGEN" \
    --extra-packages "$EXTRA_ARG" \
    -F "$BUILD_DIR/resources.ap_"

# The styleable fields of android: attributes that framework-res lacks, which the libraries' code reads.
if [ -s "$BUILD_DIR/aar-res/dropped-styleable-attrs.txt" ]; then
    python3 "$PROJECT/build/r-dropped-attrs.py" "$BUILD_DIR/aar-res/dropped-styleable-attrs.txt" "$RGEN"
fi

# Drop any R that aapt wrote for a package whose R.java is in the sources; the rest join the build.
for pkg in "${!HAS_R[@]}"; do
    rm -f "$RGEN/${pkg//.//}/R.java"
done
cp -r "$RGEN"/. "$GEN"/

CONFIG_DIR="$BUILD_DIR/classes/com/android/tools"
mkdir -p "$CONFIG_DIR"
cat > "$CONFIG_DIR/test_config.properties" <<PROPS
android_resource_apk=$BUILD_DIR/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=com.solvolio.commonlogos
PROPS
