#!/bin/bash
# merge.sh NAME...: pull each helper clone's main into /work/main; generated files (pom excludes, manifest, res) take main's side (land.sh regenerates them)
cd /work/main
for h in "$@"; do
  [ -d /work/h/$h/.git ] || continue
  echo "== $h"
  git pull -q --no-rebase --no-edit /work/h/$h main 2>&1 | grep -v "^Auto-merging\|^hint" | tail -5
  if git ls-files -u | grep -q .; then
    for f in $(git ls-files -u | awk '{print $4}' | sort -u); do
      case "$f" in
        pom.xml) git checkout --ours -- "$f" && git add "$f";;
        src/main/AndroidManifest.xml) git show :1:$f > /tmp/m.base; git show :2:$f > /tmp/m.ours; git show :3:$f > /tmp/m.theirs
          git merge-file --union /tmp/m.ours /tmp/m.base /tmp/m.theirs; cp /tmp/m.ours "$f"; git add "$f";;
        src/main/res/*) if grep -q '<!-- hand -->' "$f" 2>/dev/null; then :; else (git checkout --ours -- "$f" 2>/dev/null && git add "$f") || git rm -q "$f"; fi;;
      esac
    done
    if git ls-files -u | grep -q .; then echo "CONFLICT in $h:"; git ls-files -u | awk '{print $4}' | sort -u; exit 1; fi
    git commit -qm "Merge $h" && echo merged-with-fixups
  fi
done
