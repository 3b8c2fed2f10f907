#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (maven-antrun-plugin), after maven-dependency-plugin
# copied every AAR dependency to target/aar/{main,test}/*.aar.
#  1. unzips each AAR to target/aar/exploded/{main,test}/<groupId.artifactId-version>/
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (compile/runtime AARs) or
#     target/test-classes (test-scope AARs, e.g. androidx.test:monitor): that puts them on javac's
#     and Surefire's class paths
#  3. runs aapt (v1) over src/main/res + every AAR's res/ -> R.java for the app and for each AAR's
#     manifest package (target/generated-sources/aapt), plus target/resources.ap_, the
#     binary resource apk Robolectric loads (named in com/android/tools/test_config.properties).
# Skips all of it when nothing it reads has changed since its last run.
# Usage: android-prep.sh <basedir> <build-dir> <aapt> <framework-res.apk>
set -euo pipefail
BASEDIR=$1 TARGET=$2 AAPT=$3 FRAMEWORK_RES=$4

EXPLODED="$TARGET/aar/exploded"
GEN="$TARGET/generated-sources/aapt"
ASSETS="$TARGET/merged-assets"
STAMP_MAIN="$TARGET/classes/META-INF/android-prep.sha1"
STAMP_TEST="$TARGET/test-classes/META-INF/android-prep.sha1"

# --- up-to-date check -------------------------------------------------------------------------
# copy-dependencies rewrites the .aar files on every build, so they count by name and size only.
FP=$( {
  cat "$0" "$BASEDIR/pom.xml"
  echo "$AAPT"; stat -c '%n %s %Y' "$FRAMEWORK_RES"
  for f in "$TARGET"/aar/main/*.aar "$TARGET"/aar/test/*.aar; do
    if [ -e "$f" ]; then stat -c '%n %s' "$f"; fi
  done
  for p in "$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets"; do
    if [ -e "$p" ]; then find "$p" -printf '%p %s %T@\n' | sort; fi
  done
} | sha1sum | cut -d' ' -f1 )
if [ "$(cat "$STAMP_MAIN" 2>/dev/null)" = "$FP" ] && [ "$(cat "$STAMP_TEST" 2>/dev/null)" = "$FP" ] \
   && [ -f "$TARGET/resources.ap_" ] && [ -n "$(ls -A "$GEN" 2>/dev/null)" ]; then
  echo "[android-prep] up to date"
  exit 0
fi

# Something changed: start over. Compiled classes stay (another build may be using them; unzip -o
# refreshes the AAR classes), so `mvn clean` is what drops classes of an AAR left out of the pom.
rm -rf "$EXPLODED" "$GEN" "$ASSETS" "$TARGET/resources.ap_"
mkdir -p "$EXPLODED" "$GEN" "$ASSETS" "$TARGET/classes/META-INF" "$TARGET/test-classes/META-INF"

# Merged assets: the app's own first; AAR assets never override them (cp -n).
if [ -d "$BASEDIR/src/main/assets" ]; then cp -R "$BASEDIR/src/main/assets/." "$ASSETS/"; fi

RES_ARGS=(-S "$BASEDIR/src/main/res")   # aapt v1: the first -S wins, so the app's res goes first
PKGS=()
for scope in main test; do
  classes="$TARGET/classes"; [ "$scope" = test ] && classes="$TARGET/test-classes"
  for aar in "$TARGET/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$EXPLODED/$scope/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    [ "$scope" = main ] || continue       # test-only AARs contribute classes only
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then cp -R -n "$dir/assets/." "$ASSETS/"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    # An AAR's code refers to <its manifest package>.R, which the AAR doesn't ship: have aapt write
    # one for every AAR package, as Gradle does (only those with res/ of their own are used today).
    PKGS+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  done
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

EXTRA=$(printf "%s\n" "${PKGS[@]}" com.cn.lanbetec | sort -u | paste -sd: -)
CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$BASEDIR/src/main/AndroidManifest.xml"
     -I "$FRAMEWORK_RES"
     "${RES_ARGS[@]}"
     -A "$ASSETS"
     -J "$GEN"
     --extra-packages "$EXTRA"
     -F "$TARGET/resources.ap_")
printf '%q ' "${CMD[@]}" > "$TARGET/aapt-command.txt"; echo >> "$TARGET/aapt-command.txt"
echo "[android-prep] $(cat "$TARGET/aapt-command.txt")"
"${CMD[@]}"

echo "$FP" > "$STAMP_MAIN"
echo "$FP" > "$STAMP_TEST"
