#!/usr/bin/env python3
"""Write the compiler excludes of pom.xml from a list of compiling files: excludes.py TREE OKLIST"""
import os, re, sys
tree, oklist = sys.argv[1], sys.argv[2]
ok = set(l.strip() for l in open(oklist) if l.strip())
always = ['**/*.?.java', '**/*.??.java', '**/ChatAdapterXXTTest$*.java']
allf = []
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(os.path.join(tree, root)):
        for f in fs:
            if f.endswith('.java') and not re.search(r'\.\d+\.java$', f) and not f.startswith('ChatAdapterXXTTest$'):
                allf.append(os.path.relpath(os.path.join(d, f), tree))
GEN_R = []
bad = [f for f in allf if f not in ok and f not in GEN_R]
# collapse: a directory all of whose files (recursively) are bad -> dir/**
from collections import defaultdict
cnt_all = defaultdict(int); cnt_bad = defaultdict(int)
for f in allf:
    p = os.path.dirname(f)
    while p:
        cnt_all[p] += 1; p = os.path.dirname(p)
for f in bad:
    p = os.path.dirname(f)
    while p:
        cnt_bad[p] += 1; p = os.path.dirname(p)
def strip(p):
    for r in ('src/main/java/', 'stubs/'):
        if p.startswith(r): return p[len(r):]
    return p
pats = set()
for f in bad:
    top = None; p = os.path.dirname(f)
    while p and p not in ('src/main/java', 'stubs', 'src/main', 'src'):
        if cnt_all[p] == cnt_bad[p]: top = p
        p = os.path.dirname(p)
    pats.add(strip(top) + '/**' if top else strip(f))
pats = always + sorted(pats)
pom = open(os.path.join(tree, 'pom.xml')).read()
body = '\n'.join('            <exclude>%s</exclude>' % x for x in pats)
pom = re.sub(r'(<!-- EXCLUDES: files that do not compile yet -->).*?(\n\s*</excludes>)', lambda m: m.group(1) + '\n' + body + m.group(2), pom, flags=re.S)
open(os.path.join(tree, 'pom.xml'), 'w').write(pom)
print(len(bad), 'files excluded in', len(pats), 'patterns')
