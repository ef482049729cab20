#!/usr/bin/env bash
# Unpacks each AAR once and puts its classes.jar (and libs/*.jar) into a classes folder.
# Arguments: the folder of .aar files, the folder to unpack them in, the classes folder.
set -eo pipefail
mkdir -p "$2" "$3"
for f in "$1"/*.aar; do
  [ -e "$f" ] || continue
  d="$2/$(basename "$f" .aar)"
  if [ -d "$d" ]; then continue; fi
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi; done
done
