#!/bin/bash
# Refresh the helpers' class path (/work/cp) from the pom: jars, AAR classes, AAR res, generated AAR R classes.
set -e
cd /work/main
mvn -q -B generate-sources > /tmp/refreshcp.log 2>&1 || { tail -30 /tmp/refreshcp.log; exit 1; }
mvn -q -B dependency:build-classpath -Dmdep.outputFile=/work/cp/jars.txt.new -DincludeScope=compile >/dev/null 2>&1
rm -rf /work/cp/aarclasses.new /work/cp/mvnR.new /work/cp/aar.new
cp -r target/classes /work/cp/aarclasses.new; cp -r target/aar /work/cp/aar.new
mkdir -p /work/cp/mvnR.new; javac -nowarn -d /work/cp/mvnR.new $(find target/generated-sources/aapt -name R.java) 2>&1 | tail -2
for x in aarclasses mvnR aar; do rm -rf /work/cp/$x.old; mv /work/cp/$x /work/cp/$x.old; mv /work/cp/$x.new /work/cp/$x; rm -rf /work/cp/$x.old; done
mv /work/cp/jars.txt.new /work/cp/jars.txt
echo refreshed
