#!/bin/bash
# land.sh "message": commit the tree, then in a clean clone recompute the build set (excludes + manifest), build and test;
# on success bring pom.xml and the manifest back and commit them.
cd /work/main
python3 /work/tools/resgen.py > /tmp/resgen.log 2>&1 || { tail -5 /tmp/resgen.log; exit 1; }
python3 /work/tools/aarclash.py
/work/tools/refreshcp.sh || exit 1
git add -A; git commit -qm "$1" || true
rm -rf /tmp/ci; git clone -q /work/main /tmp/ci; cd /tmp/ci
RCP=/work/cp/mvnR python3 /work/tools/fixpoint.py /tmp/ci /tmp/ci-ok.txt | tail -1
python3 /work/tools/excludes.py /tmp/ci /tmp/ci-ok.txt
python3 /work/tools/keptout.py /tmp/ci /tmp/ci-ok.txt
(cd /work/tools/comp && java -cp . Components /tmp/fixpoint-out "$(cat /work/cp/jars.txt):/work/cp/aarclasses" > /tmp/comps.txt)
python3 /work/tools/manifest.py /tmp/ci /tmp/comps.txt
mvn -B test > /tmp/ci-mvn.log 2>&1; rc=$?
grep -E 'Tests run:|BUILD' /tmp/ci-mvn.log | tail -3
if [ $rc = 0 ]; then
  cp /tmp/ci/pom.xml /work/main/pom.xml; cp /tmp/ci/README.md /work/main/README.md; cp /tmp/ci/src/main/AndroidManifest.xml /work/main/src/main/AndroidManifest.xml
  cd /work/main; git add pom.xml README.md src/main/AndroidManifest.xml; git commit -qm "Build set: $(wc -l < /tmp/ci-ok.txt) files compile; manifest lists $(wc -l < /tmp/comps.txt) components" && echo LANDED
else
  grep -E 'ERROR' /tmp/ci-mvn.log | head -20
fi
