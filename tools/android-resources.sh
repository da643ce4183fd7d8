#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin has copied the AARs to
# target/aars/<scope>. Unpacks them, puts their classes on the class paths (compile scope into
# target/classes, test scope into target/test-libs, which surefire adds) and links the app's
# resources with theirs through Debian's aapt: the R classes go to target/generated-sources/r,
# the resource package, assets included, to target/resources.ap_, which Robolectric reads.
set -euo pipefail
shopt -s nullglob
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/classes $t/test-libs $t/generated-sources/r
for aar in $t/aars/*/*.aar; do
  dir=$t/aar/$(basename "$(dirname "$aar")")/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
done
for jar in $t/aar/compile/*/classes.jar; do unzip -qo "$jar" -d $t/classes; done
for jar in $t/aar/test/*/classes.jar; do unzip -qo "$jar" -d $t/test-libs; done
res=(); packages=()
for dir in $t/aar/compile/*; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -A src/main/assets -I "$framework" -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
