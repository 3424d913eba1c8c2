#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the AARs onto the class path, builds the resources
# with aapt v1 into target/res.apk, pins them to R.java's ids and fails where aapt disagrees.
set -euo pipefail
T=target; A=$T/aar; R=src/main/java/com/garneren/kryptbrowser/R.java
rm -rf $A $T/gen $T/pins; mkdir -p $A $T/gen $T/pins/values $T/classes
res=(); pkgs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$A/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  # aapt v1 against API-29 framework-res: the rewrites that its parser needs.
  rm -rf "$d"/res/*-v3[0-9]*
  for f in $(grep -rl '<macro name=' "$d/res" || true); do
    sed -n 's/.*<macro name="\([^"]*\)">\([^<]*\)<\/macro>.*/s|@macro\/\1|\2|g/p' "$f" > $T/macros.sed
    grep -rl '@macro/' "$d/res" | xargs -r sed -i -f $T/macros.sed; sed -i '/<macro name=/d' "$f"
  done
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g'
  [ -d "$d/res/layout" ] && find "$d"/res/layout* -name '*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
  res+=(-S "$d/res")
done
# Pins: every resource that res/ holds keeps the id R.java gives it; every R.id is declared.
python3 - "$R" <<'PY' > $T/pins/values/public.xml
import os, re, sys
held = set()
for dirpath, _, files in os.walk('src/main/res'):
    kind = os.path.basename(dirpath).split('-')[0]
    for f in files:
        p = os.path.join(dirpath, f)
        if kind == 'values':
            for t, n in re.findall(r'<(\w+)[^>]*name="([^"]+)"', open(p).read()):
                held.add((t, n))
        else:
            held.add((kind, f.split('.')[0]))
print('<resources>')
kind, fields, kinds = None, set(), set()
for line in open(sys.argv[1]):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: kind = m.group(1); continue
    m = re.match(r'\s*public static int (\w+) = (\d+);', line)
    if not m: continue
    name, rid = m.group(1), int(m.group(2))
    fields.add((kind, name)); kinds.add(kind)
    if kind == 'id': print(f'<item type="id" name="{name}"/>')
    if kind == 'id' or (kind, name) in held:
        real = name
        print(f'<public type="{kind}" name="{real}" id="0x{rid:08x}"/>')
print('</resources>')
missing = sorted(f'{k}/{n}' for k, n in held - fields if k in kinds)
if missing: sys.exit('res/ holds what R.java lacks: ' + ', '.join(missing))
PY
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S $T/pins "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -m -J $T/gen -F $T/res.apk
# aapt's app R must agree with R.java for every resource it holds.
python3 - "$R" $T/gen/com/garneren/kryptbrowser/R.java <<'PY'
import re, sys
def fields(p):
    out, kind = {}, None
    for line in open(p):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-f]+|\d+);', line)
        if m and kind != 'styleable': out[(kind, m.group(1))] = int(m.group(2), 0)
    return out
want, got = fields(sys.argv[1]), fields(sys.argv[2])
bad = [f'{k}: aapt {got.get(k)}, R.java {v}' for k, v in want.items() if k in got and got[k] != v]
if bad: sys.exit('R.java and the resources disagree:\n' + '\n'.join(bad))
PY
find $T/gen -name R.java ! -path '*/com/garneren/kryptbrowser/R.java' > $T/libr.txt
javac -nowarn -d $T/classes @$T/libr.txt
