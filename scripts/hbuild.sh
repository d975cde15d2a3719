#!/usr/bin/env bash
# Builds beside other builds: scripts/hbuild.sh AREA 'pattern1|pattern2' [maven goals and flags...]
# Writes pom-AREA.xml (untracked) from pom.xml without the <exclude> lines that match the patterns,
# and builds into target-AREA, so that several builds can run at once.
set -eu
cd "$(dirname "$0")/.."
area=$1; drop=$2; shift 2
if [ -n "$drop" ]; then grep -vE "<exclude>($drop)</exclude>" pom.xml > "pom-$area.xml"; else cp pom.xml "pom-$area.xml"; fi
exec mvn -q -f "pom-$area.xml" -Dbuild.dir="$PWD/target-$area" "${@:-compile}"
