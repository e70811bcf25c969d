#!/usr/bin/env python3
"""Write README's list of the files kept out of the build, each with the first compile error that keeps it out:
keptout.py TREE OKLIST   (OKLIST.why comes from fixpoint.py)"""
import os, re, sys
tree, oklist = sys.argv[1], sys.argv[2]
rows = [l.rstrip('\n').split('\t') for l in open(oklist + '.why') if l.strip()]
def short(f):
    for r in ('src/main/java/', 'stubs/'):
        if f.startswith(r): return f[len(r):]
    return f
body = '\n'.join('- `%s`: %s' % (short(f), w.replace('`', "'")) for f, r, w in rows)
p = os.path.join(tree, 'README.md')
s = open(p).read()
s = re.sub(r'(<!-- KEPT-OUT -->\n).*?(<!-- /KEPT-OUT -->)', lambda m: m.group(1) + body + '\n' + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
print(len(rows), 'kept-out files listed in README')
