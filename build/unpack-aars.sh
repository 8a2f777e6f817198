#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied under target/aar, makes R and the
# resource table with aapt, and puts the libraries' classes where javac and the tests find them.
#   $1 target dir   $2 the app's R package   $3 framework-res.apk
set -euo pipefail
target=$1; pkg=$2; framework=$3
base=$(dirname "$target")
out=$target/aar/unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=(); packages=(com.belbefen.adx)
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$target/aar/main/$name.aar" ]; then dest=$target/classes; else dest=$target/aar-test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  case $name in support-*|viewmodel-1.*) continue ;; esac # Glide's support types: classes only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$dest" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
