#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test), puts their classes on the
# class paths and compiles the app's resources with the AARs' ones into R and resources.ap_.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/aar/test-classes" "$target/aar/x" "$target/generated-sources/aapt"
res_args=()
packages=()
for scope in main test; do
  [ -d "$target/aar/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$target/aar/$scope/"}
    dir="$target/aar/x/$(dirname "$rel" | tr / _)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      if [ -f "$dir/classes.jar" ]; then
        if [ "$scope" = main ]; then out="$target/classes"; else out="$target/aar/test-classes"; fi
        unzip -qo "$dir/classes.jar" -d "$out"
      fi
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -F "$target/resources.ap_" -J "$target/generated-sources/aapt"
