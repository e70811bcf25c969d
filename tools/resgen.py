#!/usr/bin/env python3
"""Generate /work/main/src/main/res from the names of R.java and the code that uses them.

Run: python3 /work/tools/resgen.py   (about 20 s; re-run whenever the code changes)

- Every name of com/zentaria/iportalandroid/R.java gets a resource, and its value is pinned in
  values/public.xml (ids are also declared in values/ids.xml); aapt's R then equals R.java.
- Names that the code uses through any R (R.ViewIds/CoreViewIds/DallasViewIds/ids/id_2 count as
  ids) and the names of the other first-commit R.java files get resources too, unpinned, unless an
  AAR under /work/cp/aar/compile already has them.
- Layouts: per class (with its *_ViewBinding), the ids it looks up, typed by its casts/bindings; an
  id looked up on a view inflated from a known layout goes to that layout only.
- It owns every file under res/ except XML files marked <!-- hand --> (written by hand): their
  resources are left to them and not generated again (still pinned).
- Root: $RESGEN_ROOT (default /work/main).
"""
import os, re, sys, zlib, struct, collections, glob, io, zipfile, html
if os.environ.get('PYTHONHASHSEED') != '0':      # the same input gives the same files (set order)
    os.execve(sys.executable, [sys.executable] + sys.argv, dict(os.environ, PYTHONHASHSEED='0'))

ROOT = os.environ.get('RESGEN_ROOT', '/work/main')
SRC = ROOT + '/src/main/java'
RES = ROOT + '/src/main/res'
FIRST_R = ROOT + '/src/main/first-commit-r'
RJAVA = FIRST_R + '/com/zentaria/iportalandroid/R.java'
AARS = '/work/cp/aar/compile'
OTHER_R = ['org/geometerplus/zlibrary/R.java', 'com/evrozo/android/cameraview/R.java',
           'com/luseen/autolinklibrary/R.java', 'com/mitetor/library/R.java', 'com/zentaria/basemodule/R.java']
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'

# ---------------------------------------------------------------- R.java
def parse_r(path):
    src = open(path, encoding='utf8').read()
    src = re.sub(r'//[^\n]*', '', src)
    cls = None
    vals = collections.OrderedDict()
    arrays = collections.OrderedDict()
    for m in re.finditer(r'class\s+(\w+)\s*\{|public static (?:final )?int(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);', src):
        if m.group(1):
            cls = m.group(1)
            continue
        name, val = m.group(3), m.group(4).strip()
        if cls == 'id_2':
            c = 'id'
        else:
            c = cls
        if m.group(2):
            try:
                arrays[name] = [int(x.strip(), 0) for x in val.strip('{}').split(',') if x.strip()]
            except ValueError:
                arrays[name] = None
            continue
        try:
            v = int(val, 0)
        except ValueError:
            # a reference to another R (cameraview): the name matters, the value comes from aapt
            rm = re.search(r'R\.(\w+)\.(\w+)$', val)
            if rm:
                c2 = 'id' if rm.group(1) in ('id_2', 'ViewIds', 'CoreViewIds', 'DallasViewIds', 'ids') else rm.group(1)
                vals.setdefault(c2, collections.OrderedDict())[name] = None
            continue
        vals.setdefault(c, collections.OrderedDict())[name] = v
    return vals, arrays

RV, RARR = parse_r(RJAVA)

# ---------------------------------------------------------------- AAR names
def aar_names():
    names = set()
    for d in glob.glob(AARS + '/*/res'):
        for root, _, fs in os.walk(d):
            t = os.path.basename(root).split('-')[0]
            for f in fs:
                p = os.path.join(root, f)
                if t == 'values':
                    s = open(p, encoding='utf8', errors='replace').read()
                    for m in re.finditer(r'<(attr|string|color|dimen|style|bool|integer|item|declare-styleable|string-array|integer-array|array|plurals|id|drawable|fraction)\b([^>]*)>', s):
                        tag, a = m.group(1), m.group(2)
                        nm = re.search(r'name="([^"]+)"', a)
                        if not nm:
                            continue
                        ty = re.search(r'type="([^"]+)"', a)
                        if tag == 'item':
                            tag = ty.group(1) if ty else 'item'
                        if tag in ('string-array', 'integer-array'):
                            tag = 'array'
                        if tag == 'declare-styleable':
                            tag = 'styleable'
                        n = nm.group(1)
                        if tag == 'attr' and n.startswith('android:'):
                            continue
                        names.add((tag, n.replace('.', '_')))
                else:
                    names.add((t, f.split('.')[0]))
    return names

AAR = aar_names()

# ---------------------------------------------------------------- java sources
JFILES = {}
for root, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.java') and f != 'R.java':
            p = os.path.join(root, f)
            JFILES[p] = open(p, encoding='utf8', errors='replace').read()

BYNAME = collections.defaultdict(list)
for p in JFILES:
    BYNAME[os.path.basename(p)[:-5]].append(p)

# nested classes under which the code names view ids (R.ViewIds.x …): ids all the same
ID_ALIASES = {'ViewIds', 'CoreViewIds', 'DallasViewIds', 'ids', 'id_2'}
# names used by code through any R (not android.R)
CODE_NAMES = collections.defaultdict(set)
for p, s in JFILES.items():
    for m in re.finditer(r'(?<![\w.])((?:[a-z]\w*\.)*)R\.(\w+)\.(\w+)', s):
        pkg = m.group(1)
        if pkg.startswith('android.') and pkg != 'android.':
            pass
        if pkg == 'android.':
            continue
        if pkg.startswith('androidx.') or pkg.startswith('com.google.android.material'):
            continue
        CODE_NAMES['id' if m.group(2) in ID_ALIASES else m.group(2)].add(m.group(3))

OTHER = collections.defaultdict(collections.OrderedDict)
for rel in OTHER_R:
    v, a = parse_r(FIRST_R + '/' + rel if os.path.exists(FIRST_R + '/' + rel) else SRC + '/' + rel)
    for c, d in v.items():
        for n in d:
            OTHER[c][n] = rel
    for n in a:
        OTHER['styleable'][n] = rel

KNOWN_TYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'id', 'integer',
               'layout', 'menu', 'mipmap', 'raw', 'string', 'style', 'styleable', 'xml', 'plurals', 'interpolator',
               'font', 'fraction'}

def all_names():
    """type -> ordered set of names to generate"""
    out = collections.defaultdict(collections.OrderedDict)
    for c, d in RV.items():
        for n in d:
            out[c][n] = 'R'
    for n in RARR:
        out['styleable'][n] = 'R'
    for c, d in OTHER.items():
        for n in d:
            if (c, n) not in AAR:
                out[c].setdefault(n, 'other')
    for c, ns in CODE_NAMES.items():
        if c not in KNOWN_TYPES:
            continue
        for n in ns:
            if (c, n) in AAR:
                continue
            if c == 'styleable':
                continue  # handled below from array names
            out[c].setdefault(n, 'code')
    return out

NAMES = all_names()

# ---------------------------------------------------------------- styleables
def styleables():
    """name -> list of attr names ('android:x' for framework ones), in R.java's order when known"""
    arrays = [n for n in NAMES['styleable']]
    code_st = CODE_NAMES.get('styleable', set())
    for n in code_st:
        # array names are the ones without an underscore continuation that matches another entry
        pass
    result = collections.OrderedDict()
    idx = {}
    for n, v in RV.get('styleable', {}).items():
        idx[n] = v
    # R.java styleables
    rattr_by_id = {v: n for n, v in RV.get('attr', {}).items()}
    for s in RARR:
        if RARR[s] is None:
            continue
        fields = [(f, v) for f, v in idx.items() if f.startswith(s + '_')]
        # only keep fields of the longest matching array name
        fields = [(f, v) for f, v in fields if not any(f.startswith(o + '_') and len(o) > len(s) for o in RARR)]
        attrs = [None] * len(RARR[s])
        for f, v in fields:
            a = f[len(s) + 1:]
            if a.startswith('android_'):
                a = 'android:' + a[len('android_'):]
            if v < len(attrs):
                attrs[v] = a
        for i, aid in enumerate(RARR[s]):
            if attrs[i] is None and aid in rattr_by_id:
                attrs[i] = rattr_by_id[aid]
        result[s] = [a for a in attrs if a]
    # styleables the code (or another R) names but R.java lacks
    extra_arrays = set()
    for n in code_st:
        if n in result or ('styleable', n) in AAR:
            continue
        extra_arrays.add(n)
    for n in OTHER.get('styleable', {}):
        if n not in result and ('styleable', n) not in AAR:
            extra_arrays.add(n)
    # array names: names that are a prefix of other names
    cand = set(code_st) | set(OTHER.get('styleable', {}))
    arrays_only = set(n for n in extra_arrays if any(o.startswith(n + '_') for o in cand) or '_' not in n)
    arrays_only = set(n for n in arrays_only if not any(n.startswith(o + '_') for o in arrays_only))
    for s in sorted(arrays_only, key=len, reverse=True):
        if any(s.startswith(o + '_') for o in arrays_only):
            continue
        attrs = []
        for f in sorted(cand):
            if f.startswith(s + '_') and not any(f.startswith(o + '_') and len(o) > len(s) for o in arrays_only):
                a = f[len(s) + 1:]
                if a.startswith('android_'):
                    a = 'android:' + a[len('android_'):]
                attrs.append(a)
        result[s] = attrs
    return result

STYLEABLES = styleables()

def indexed_styleables():
    """a styleable that no R names attrs of, read by literal index: one attr per index, named after the field it sets"""
    for p, s in JFILES.items():
        sts = set(re.findall(r'obtainStyledAttributes\([^;]*?R\.styleable\.(\w+)\s*[,)]', s))
        if len(sts) != 1:
            continue
        st = sts.pop()
        if st not in STYLEABLES or STYLEABLES[st]:
            continue
        got = {}
        for m in re.finditer(r'(?:(\w+)\s*=\s*)?\w+\.get\w+\(\s*(\d+)\s*[,)]', s):
            i = int(m.group(2))
            got.setdefault(i, m.group(1) or 'attr%d' % i)
        if got:
            pre = st[:1].lower() + st[1:]
            STYLEABLES[st] = ['%s_%s' % (pre, got.get(i, 'attr%d' % i)) for i in range(max(got) + 1)]

indexed_styleables()

# attr formats from how the code reads them
GETTER_FMT = {'getColor': 'color', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
              'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension',
              'getLayoutDimension': 'dimension', 'getBoolean': 'boolean', 'getInt': 'integer',
              'getInteger': 'integer', 'getFloat': 'float', 'getString': 'string', 'getText': 'string',
              'getNonResourceString': 'string', 'getResourceId': 'reference', 'getDrawable': 'reference',
              'getFraction': 'fraction', 'getTextArray': 'reference'}

def attr_formats():
    fmt, fmt_idx = {}, {}
    for p, s in JFILES.items():
        for m in re.finditer(r'\.(get\w+)\(\s*(?:[\w.]*\.)?R\.styleable\.(\w+)', s):
            g, f = m.group(1), m.group(2)
            for st, attrs in STYLEABLES.items():
                if f.startswith(st + '_') and f[len(st) + 1:] in attrs and g in GETTER_FMT:
                    fmt.setdefault(f[len(st) + 1:], GETTER_FMT[g])
        # literal indexes after obtainStyledAttributes(attrs, R.styleable.X)
        sts = set(re.findall(r'obtainStyledAttributes\([^;]*?R\.styleable\.(\w+)\s*[,)]', s))
        sts = [x for x in sts if x in STYLEABLES]
        if len(sts) == 1:
            attrs = STYLEABLES[sts[0]]
            for m in re.finditer(r'\.(get\w+)\(\s*(\d+)\s*[,)]', s):
                g, i = m.group(1), int(m.group(2))
                if g in GETTER_FMT and i < len(attrs) and not attrs[i].startswith('android:'):
                    fmt_idx.setdefault(attrs[i], GETTER_FMT[g])
    return fmt, fmt_idx

def guess_attr_format(a):
    l = re.sub(r'^(tr_|matprog_)', '', a.lower())
    if 'percent' in l or 'ratio' in l:
        return 'float'
    if 'buffer' in l:
        return 'integer'
    if l.startswith('auto') or 'zoom' in l:
        return 'boolean'
    if l.endswith('style') or l.endswith('theme'):
        return 'reference'
    if 'color' in l or l.endswith('tint'):
        return 'color'
    if any(k in l for k in ('width', 'height', 'radius', 'padding', 'margin', 'size', 'space', 'separation',
                            'offset', 'length')):
        return 'dimension'
    if l.startswith('is') or l in ('centered', 'fadeout', 'snap', 'fades', 'canloop', 'open_mz_mode', 'hidearrow',
                                   'selectedbold', 'line') or l.startswith('has') or l.startswith('show') \
            or l.startswith('enable') or l.startswith('use') or l.endswith('indeterminate') or l.endswith('progress'):
        return 'boolean'
    if any(k in l for k in ('bg', 'icon', 'drawable', 'image', 'src', 'selector', 'background', 'normal', 'touched',
                            'arrow', 'circle')):
        return 'reference'
    if any(k in l for k in ('text', 'title', 'content', 'class', 'format', 'label', 'tip')):
        return 'string'
    if any(k in l for k in ('deg', 'scale', 'pivot', 'percent', 'ratio', 'aspect', 'speed')):
        return 'float'
    if any(k in l for k in ('type', 'num', 'count', 'mode', 'align', 'position', 'time', 'delay', 'grivate',
                            'gravity', 'facing', 'flash', 'cycle')):
        return 'integer'
    return 'reference|string|color|dimension|integer|boolean|float'

# ---------------------------------------------------------------- helpers
def esc(s):
    s = html.escape(s, quote=True)
    s = s.replace("'", "\\'")
    if s[:1] in ('@', '?'):
        s = '\\' + s
    return s

WORDS = {'btn': '', 'tv': '', 'txt': '', 'iv': '', 'img': '', 'et': '', 'edt': '', 'lv': '', 'll': '', 'rl': '',
         'ly': '', 'lay': '', 'str': '', 'msg': 'message', 'aty': '', 'frg': '', 'num': 'number', 'pwd': 'password',
         'info': 'info', 'tip': 'tip', 'desc': 'description', 'addr': 'address', 'dept': 'department'}
SPECIAL = {'app_name': 'iPortal', 'fileprovider': 'com.zentaria.iportalandroid.fileprovider', 'photograph': 'Take photo', 'upload_images': 'Images', 'keyboard_file': 'File',
           'fastreplay_management_keyboard_fast_replay': 'Quick reply', 'it_all': 'Select all', 'it_select': 'Select', 'it_copy': 'Copy', 'it_cut': 'Cut', 'it_paste': 'Paste', 'login': 'Log in', 'logout': 'Log out', 'ok': 'OK', 'cancel': 'Cancel',
           'confirm': 'Confirm', 'sure': 'OK', 'loading': 'Loading…', 'LOADING': 'Loading…', 'submit': 'Submit',
           'save': 'Save', 'delete': 'Delete', 'search': 'Search', 'back': 'Back', 'yes': 'Yes', 'no': 'No'}

def humanize(name, keep_empty=False):
    if name in SPECIAL:
        return SPECIAL[name]
    parts = re.split(r'[_\s]+', re.sub(r'([a-z])([A-Z])', r'\1_\2', name))
    out = []
    for p in parts:
        if not p:
            continue
        w = WORDS.get(p.lower(), p)
        if w:
            out.append(w.lower())
    if not out:
        out = [p.lower() for p in parts if p] or [name]
    s = ' '.join(out)
    return s[:1].upper() + s[1:]

def write(path, text, owned):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    data = text.encode('utf8') if isinstance(text, str) else text
    if not (os.path.exists(path) and open(path, 'rb').read() == data):
        with open(path, 'wb') as f:
            f.write(data)
    owned.add(os.path.relpath(path, RES))

def png(w, h, rgba):
    raw = b''.join(b'\x00' + bytes(rgba) * w for _ in range(h))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def wav(ms=120, freq=880):
    rate = 8000
    n = rate * ms // 1000
    import math
    data = bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / rate)) for i in range(n))
    return (b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
            + b'data' + struct.pack('<I', n) + data)

def name_color(n):
    l = n.lower()
    table = [('transparent', '#00000000'), ('translucent', '#80000000'), ('white', '#FFFFFF'), ('black', '#000000'),
             ('gray', '#888888'), ('grey', '#888888'), ('red', '#E53935'), ('green', '#43A047'),
             ('blue', '#1E88E5'), ('yellow', '#FDD835'), ('orange', '#FB8C00'), ('purple', '#8E24AA'),
             ('pink', '#EC407A'), ('brown', '#795548'), ('line', '#DDDDDD'), ('divider', '#DDDDDD'),
             ('bg', '#F5F5F5'), ('background', '#F5F5F5'), ('text', '#333333'), ('font', '#333333'),
             ('theme', '#1E88E5'), ('primary', '#1E88E5'), ('accent', '#FB8C00'), ('title', '#222222')]
    for k, c in table:
        if k in l:
            return c
    return '#1E88E5'

# ---------------------------------------------------------------- views of the layouts
HIER = {'View': None, 'ViewGroup': 'View', 'TextView': 'View', 'Button': 'TextView', 'EditText': 'TextView',
        'AutoCompleteTextView': 'EditText', 'MultiAutoCompleteTextView': 'AutoCompleteTextView',
        'CheckedTextView': 'TextView', 'Chronometer': 'TextView', 'TextClock': 'TextView', 'DigitalClock': 'TextView',
        'CompoundButton': 'Button', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton',
        'Switch': 'CompoundButton', 'ToggleButton': 'CompoundButton', 'ImageView': 'View',
        'ImageButton': 'ImageView', 'QuickContactBadge': 'ImageView', 'ProgressBar': 'View',
        'AbsSeekBar': 'ProgressBar', 'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar',
        'LinearLayout': 'ViewGroup', 'RadioGroup': 'LinearLayout', 'TableLayout': 'LinearLayout',
        'TableRow': 'LinearLayout', 'SearchView': 'LinearLayout', 'NumberPicker': 'LinearLayout',
        'RelativeLayout': 'ViewGroup', 'FrameLayout': 'ViewGroup', 'ScrollView': 'FrameLayout',
        'HorizontalScrollView': 'FrameLayout', 'TabHost': 'FrameLayout', 'ViewAnimator': 'FrameLayout',
        'ViewFlipper': 'ViewAnimator', 'ViewSwitcher': 'ViewAnimator', 'TextSwitcher': 'ViewSwitcher',
        'ImageSwitcher': 'ViewSwitcher', 'DatePicker': 'FrameLayout', 'TimePicker': 'FrameLayout',
        'CalendarView': 'FrameLayout', 'VideoView': 'SurfaceView', 'SurfaceView': 'View', 'TextureView': 'View',
        'AdapterView': 'ViewGroup', 'AbsListView': 'AdapterView', 'ListView': 'AbsListView',
        'ExpandableListView': 'ListView', 'GridView': 'AbsListView', 'AbsSpinner': 'AdapterView',
        'Spinner': 'AbsSpinner', 'Gallery': 'AbsSpinner', 'WebView': 'AbsoluteLayout', 'AbsoluteLayout': 'ViewGroup',
        'ViewStub': 'View', 'TabWidget': 'LinearLayout', 'GridLayout': 'ViewGroup', 'Space': 'View',
        'ViewParent': 'View'}
ANDROID_PKG = {'WebView': 'android.webkit.', 'View': 'android.view.', 'ViewGroup': 'android.view.',
               'SurfaceView': 'android.view.', 'TextureView': 'android.view.', 'ViewStub': 'android.view.'}
CONCRETE = {'ViewGroup': 'LinearLayout', 'ViewParent': 'LinearLayout', 'AdapterView': 'ListView',
            'AbsListView': 'ListView', 'AbsSpinner': 'Spinner', 'CompoundButton': 'CheckBox',
            'AbsSeekBar': 'SeekBar', 'ViewAnimator': 'ViewFlipper', 'AbsoluteLayout': 'FrameLayout',
            'ViewParent': 'LinearLayout'}
GROUPS_ANDROID = {'LinearLayout', 'RadioGroup', 'TableLayout', 'TableRow', 'RelativeLayout', 'FrameLayout',
                  'ScrollView', 'HorizontalScrollView', 'GridLayout', 'ViewFlipper', 'ViewGroup', 'ViewParent'}
# AndroidX / material names the code may cast to (simple name -> full class)
AX = {'RecyclerView': 'androidx.recyclerview.widget.RecyclerView', 'ViewPager': 'androidx.viewpager.widget.ViewPager',
      'ViewPager2': 'androidx.viewpager2.widget.ViewPager2', 'CardView': 'androidx.cardview.widget.CardView',
      'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
      'DrawerLayout': 'androidx.drawerlayout.widget.DrawerLayout',
      'NestedScrollView': 'androidx.core.widget.NestedScrollView',
      'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
      'CoordinatorLayout': 'androidx.coordinatorlayout.widget.CoordinatorLayout',
      'Toolbar': 'androidx.appcompat.widget.Toolbar', 'TabLayout': 'com.google.android.material.tabs.TabLayout',
      'AppBarLayout': 'com.google.android.material.appbar.AppBarLayout',
      'CollapsingToolbarLayout': 'com.google.android.material.appbar.CollapsingToolbarLayout',
      'FloatingActionButton': 'com.google.android.material.floatingactionbutton.FloatingActionButton',
      'BottomNavigationView': 'com.google.android.material.bottomnavigation.BottomNavigationView',
      'CircleImageView': 'de.hdodenhof.circleimageview.CircleImageView',
      'PtrFrameLayout': 'in.srain.cube.views.ptr.PtrFrameLayout',
      'PtrClassicFrameLayout': 'in.srain.cube.views.ptr.PtrClassicFrameLayout',
      'AppCompatTextView': 'androidx.appcompat.widget.AppCompatTextView',
      'AppCompatImageView': 'androidx.appcompat.widget.AppCompatImageView',
      'AppCompatButton': 'androidx.appcompat.widget.AppCompatButton',
      'AppCompatEditText': 'androidx.appcompat.widget.AppCompatEditText',
      'AppCompatCheckBox': 'androidx.appcompat.widget.AppCompatCheckBox',
      'SwitchCompat': 'androidx.appcompat.widget.SwitchCompat'}
AX_GROUPS = {'CardView', 'SwipeRefreshLayout', 'DrawerLayout', 'NestedScrollView', 'ConstraintLayout',
             'CoordinatorLayout', 'AppBarLayout', 'CollapsingToolbarLayout', 'PtrFrameLayout',
             'PtrClassicFrameLayout'}
SINGLE_CHILD = {'ScrollView', 'HorizontalScrollView', 'NestedScrollView', 'SwipeRefreshLayout', 'CardView',
                'PtrFrameLayout', 'PtrClassicFrameLayout'}

def file_pkg(s):
    m = re.search(r'^\s*package\s+([\w.]+)\s*;', s, re.M)
    return m.group(1) if m else ''

CLASSINFO = {}
def class_info(full):
    """(path, source) of a project class by full name, or None"""
    if full in CLASSINFO:
        return CLASSINFO[full]
    p = SRC + '/' + full.replace('.', '/') + '.java'
    r = (p, JFILES[p]) if p in JFILES else None
    CLASSINFO[full] = r
    return r

def resolve(simple, s, path):
    """full class name of a simple/qualified type name seen in file s"""
    simple = simple.strip()
    if simple in HIER:
        return simple
    if '.' in simple and simple[0].islower():
        return simple
    first = simple.split('.')[0]
    m = re.search(r'^\s*import\s+([\w.]+\.' + re.escape(first) + r')\s*;', s, re.M)
    if m:
        full = m.group(1) + simple[len(first):]
        full = full.replace('android.support.v7.widget.RecyclerView', AX['RecyclerView'])
        full = full.replace('android.support.v4.view.ViewPager', AX['ViewPager'])
        if full.startswith('android.widget.') or full.startswith('android.view.') or full.startswith('android.webkit.'):
            return full.split('.')[-1] if full.split('.')[-1] in HIER else full
        return full
    pkg = file_pkg(s)
    if class_info(pkg + '.' + first):
        return pkg + '.' + simple
    if simple in AX:
        return AX[simple]
    # inner class of this file
    if re.search(r'class\s+' + re.escape(first) + r'\b', s):
        outer = os.path.basename(path)[:-5].split('$')[0]
        return pkg + '.' + outer + '$' + simple
    if len(BYNAME.get(first, [])) == 1:
        pth = BYNAME[first][0]
        return file_pkg(JFILES[pth]) + '.' + first
    return None

def android_base(full, depth=0):
    """nearest class usable in a layout for a project class: itself if it can be inflated"""
    if full in HIER or depth > 8:
        return full
    ci = class_info(full.split('$')[0]) if '$' not in full else None
    if '$' in full:
        outer = class_info(full.split('$')[0])
        if not outer:
            return None
        s = outer[1]
        inner = full.split('$')[-1]
        m = re.search(r'(static\s+)?(?:public\s+|private\s+|protected\s+)*(?:static\s+)?(abstract\s+)?class\s+' +
                      re.escape(inner) + r'\s+extends\s+([\w.]+)', s)
        if m and re.search(r'\b(public\s+)?static\b[^{;]*class\s+' + re.escape(inner) + r'\b', s) and \
                re.search(re.escape(inner) + r'\s*\(\s*Context\s+\w+\s*,\s*AttributeSet', s):
            return full
        if m:
            sup = resolve(m.group(3), s, outer[0])
            return android_base(sup, depth + 1) if sup else None
        return None
    if not ci:
        return full  # library class: trust the code's cast
    path, s = ci
    simple = full.split('.')[-1]
    m = re.search(r'(abstract\s+)?class\s+' + re.escape(simple) + r'\b[^{]*?\bextends\s+([\w.]+)', s)
    if not m:
        return None
    ok = not m.group(1) and re.search(r'public\s+' + re.escape(simple) + r'\s*\(\s*(?:final\s+)?Context\s+\w+\s*,\s*(?:final\s+|@Nullable\s+)?AttributeSet', s)
    if ok:
        return full
    sup = resolve(m.group(2), s, path)
    return android_base(sup, depth + 1) if sup else None

VIEWISH = re.compile(r'(View|Layout|Button|Text|Bar|Pager|Group|Indicator|Banner|Picker|Spinner|Switch|Box|Image)$')

def is_view_type(full, depth=0):
    """whether a type seen in a declaration is a view (field types are read loosely)"""
    if full in HIER or full in AX.values():
        return True
    simple = full.split('.')[-1].split('$')[-1]
    ci = class_info(full.split('$')[0]) if '$' not in full else None
    if ci and depth < 8:
        m = re.search(r'class\s+' + re.escape(simple) + r'\b[^{]*?\bextends\s+([\w.]+)', ci[1])
        if not m:
            return False
        sup = resolve(m.group(1), ci[1], ci[0])
        return bool(sup) and is_view_type(sup, depth + 1)
    return bool(VIEWISH.search(simple))

def chain(t):
    out = []
    while t:
        out.append(t)
        t = HIER.get(t)
    return out

def is_group(full):
    simple = full.split('.')[-1].split('$')[-1]
    if full in HIER and any(k in chain(full) for k in ('AdapterView', 'AbsoluteLayout')):
        return False
    if any(k in simple for k in ('ListView', 'GridView', 'RecyclerView', 'Pager', 'WebView', 'Banner', 'ViewFlow')):
        return False
    if full in HIER:
        return 'ViewGroup' in chain(full)
    simple = full.split('.')[-1].split('$')[-1]
    if simple in AX_GROUPS:
        return True
    ci = class_info(full.split('$')[0])
    if ci:
        m = re.search(r'class\s+' + re.escape(simple) + r'\b[^{]*?\bextends\s+([\w.]+)', ci[1])
        if m:
            sup = resolve(m.group(1), ci[1], ci[0])
            if sup and sup != full:
                return is_group(sup)
    return any(k in simple for k in ('Layout', 'Group', 'ScrollView'))

def pick(types):
    """most specific type of a list of (full type) names"""
    cnt = collections.Counter(types)
    custom = [t for t in cnt if t not in HIER]
    if custom:
        return max(custom, key=lambda t: cnt[t])
    best = None
    for t in sorted(cnt, key=lambda t: -cnt[t]):
        if best is None:
            best = t
        elif best in chain(t):
            best = t
    return best

CAST_RE = re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*(?:findViewById|findView|findViewCached|getView)\(\s*(?:\w+\s*,\s*)?(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*\)')
ASTYPE_RE = re.compile(r'findRequiredViewAsType\(\s*\w+\s*,\s*(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class')
CASTVIEW_RE = re.compile(r'castView\(\s*\w+\s*,\s*(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class')
BIND_RE = re.compile(r'@BindView\(\s*(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*\)\s*(?:(?:public|private|protected|static|final)\s+)*([\w.]+)\s+\w+')
DECL_RE = re.compile(r'\b([A-Z]\w*)\s+\w+\s*=\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*(?:findViewById|findView|findViewCached|getView)\(\s*(?:\w+\s*,\s*)?(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*\)')
FIELD_RE = re.compile(r'(?<![\w.])(?:this\.|\w+\.)?(\w+)\s*=\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*(?:findViewById|findView|findViewCached|getView)\(\s*(?:\w+\s*,\s*)?(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)\s*\)')
ROOT_RE = re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*inflate\(\s*(?:[^,;()]+,\s*)?(?:[\w.]*\.)?R\.layout\.(\w+)')

IDREF = r'(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)'
VAR_RE = re.compile(r'(?<![\w.])(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[^;=]*?\binflate\(\s*(?:[^;]*?,\s*)?(?:[\w.]*\.)?R\.layout\.(\w+)')
LOOKUP_RE = re.compile(r'(?:(\w+)\s*\.\s*)?findViewById\(\s*' + IDREF + r'\s*\)')

LOOKUP2_RE = re.compile(r'findViewCached\(\s*(\w+)\s*,\s*' + IDREF + r'\s*\)')

def analyse_layouts():
    """layout -> id -> [types]; layout -> [root types]"""
    units = collections.defaultdict(list)
    for p in JFILES:
        b = os.path.basename(p)[:-5]
        b = re.sub(r'_ViewBinding$', '', b).split('$')[0]
        units[os.path.join(os.path.dirname(p), b)].append(p)
    lay_ids = collections.defaultdict(lambda: collections.defaultdict(list))
    roots = collections.defaultdict(list)
    users = collections.defaultdict(set)
    all_types = collections.defaultdict(list)
    nested = {}                                  # id -> id of the view it is looked up in
    own_loose, parent, unit_layouts = {}, {}, {}
    for u, files in units.items():
        layouts = set()
        ids = collections.defaultdict(list)
        precise = collections.defaultdict(set)   # id -> layouts it is looked up in through an inflated view
        loose = set()                            # ids looked up on a view of unknown layout (or never looked up)
        for p in files:
            s = JFILES[p]
            layouts |= set(re.findall(r'(?<![\w.])(?:[\w.]*\.)?R\.layout\.(\w+)', s))
            varmap = collections.defaultdict(set)
            for m in VAR_RE.finditer(s):
                varmap[m.group(1)].add(m.group(2))
            looked = set()
            fvar = dict((m.group(1), m.group(2)) for m in FIELD_RE.finditer(s))
            for m in list(LOOKUP_RE.finditer(s)) + list(LOOKUP2_RE.finditer(s)):
                i, recv = m.group(2), m.group(1)
                looked.add(i)
                if recv and recv in fvar and fvar[recv] != i:
                    nested.setdefault(i, fvar[recv])
                if recv and recv in varmap:
                    precise[i] |= varmap[recv]
                else:
                    loose.add(i)
            for m in ROOT_RE.finditer(s):
                t = resolve(m.group(1), s, p)
                if t and not t.endswith('LayoutParams'):
                    roots[m.group(2)].append(t)
            typed = []
            for m in CAST_RE.finditer(s):
                typed.append((m.group(2), m.group(1)))
            for m in DECL_RE.finditer(s):
                typed.append((m.group(2), m.group(1)))
            for m in FIELD_RE.finditer(s):
                fm = re.search(r'\b([A-Z][\w.]*)(?:<[^<>;]*>)?\s+(?:\w+\s*,\s*)*' + re.escape(m.group(1)) + r'\s*[;=,]', s)
                if fm:
                    full = resolve(fm.group(1), s, p)
                    if full and is_view_type(full):
                        typed.append((m.group(2), fm.group(1)))
            for rx in (ASTYPE_RE, CASTVIEW_RE, BIND_RE):
                for m in rx.finditer(s):
                    typed.append((m.group(1), m.group(2)))
            for i, t in typed:
                if t.endswith('LayoutParams') or t in ('Object', 'String', 'Integer'):
                    continue
                full = resolve(t, s, p)
                if full:
                    ids[i].append(full)
            for i in re.findall(r'(?<![\w.])' + IDREF, s):
                ids.setdefault(i, [])
                if i not in looked:
                    loose.add(i)
        for i, ts in ids.items():
            all_types[i].extend(ts)
        src_all = ''.join(JFILES[p] for p in files)
        own_loose[u] = dict((i, ts) for i, ts in ids.items() if i in loose
                            and re.search(r'(?<!android\.)(?<!\w)R\.id\.' + re.escape(i) + r'\b', src_all))
        m = re.search(r'\bclass\s+\w+(?:<[^{]*?>)?\s+extends\s+([\w.]+)', JFILES[files[0]])
        full = resolve(m.group(1), JFILES[files[0]], files[0]) if m else None
        if full and class_info(full):
            parent[u] = class_info(full)[0][:-5]
        for l in layouts:
            users[l].add(u)
            unit_layouts.setdefault(u, set()).add(l)
            for i, ts in ids.items():
                if i in loose or l in precise.get(i, ()):
                    lay_ids[l][i].extend(ts)
    # a subclass's layout gets the ids its parent classes look up on their own view
    for u, layouts in unit_layouts.items():
        a = parent.get(u)
        for _ in range(6):
            if not a:
                break
            for l in layouts:
                for i, ts in own_loose.get(a, {}).items():
                    lay_ids[l][i].extend(ts)
            a = parent.get(a)
    # an id that its own code never casts takes the type the rest of the code gives it
    for l, d in lay_ids.items():
        for i, ts in d.items():
            if not ts and all_types.get(i):
                ts.extend(all_types[i])
    global NESTED
    NESTED = nested
    return lay_ids, roots, users

NESTED = {}

# ---------------------------------------------------------------- main
def main():
    owned = set()
    # every file under res/ is this script's, except those marked as written by hand
    old = set(os.path.relpath(os.path.join(d, f), RES) for d, _, fs in os.walk(RES) for f in fs)
    # a file marked as written by hand is no longer this script's
    old = set(r for r in old if not (os.path.exists(os.path.join(RES, r)) and r.endswith('.xml')
                                     and b'<!-- hand -->' in open(os.path.join(RES, r), 'rb').read()))
    V = RES + '/values'
    pins = ['    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v)
            for t, d in RV.items() if t != 'styleable' for n, v in d.items()]
    full_ids = set(NAMES['id'])
    # resources that others put under res/ (files this script did not write) are left to them
    FOREIGN_SEEN.update(foreign_names(old))
    for t, n in FOREIGN_SEEN:
        if t in NAMES:
            NAMES[t].pop(n, None)

    def pin(t, n):
        pass

    # ---- ids
    ids = list(NAMES['id'])
    write(V + '/ids.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
          ''.join('    <item type="id" name="%s" />\n' % n for n in ids) + '</resources>\n', owned)
    for n in ids:
        pin('id', n)

    # ---- attrs + styleables
    fmts, fmts_idx = attr_formats()
    attrs = list(NAMES['attr'])
    for st, al in STYLEABLES.items():
        for a in al:
            if not a.startswith('android:') and a not in attrs:
                attrs.append(a)
    aar_fmt = {}
    for d in glob.glob(AARS + '/*/res/values/values.xml'):
        s = open(d, encoding='utf8').read()
        for m in re.finditer(r'<attr\b([^>]*)>', s):
            nm = re.search(r'name="([^":]+)"', m.group(1))
            fm = re.search(r'format="([^"]+)"', m.group(1))
            if nm and fm:
                aar_fmt.setdefault(nm.group(1), fm.group(1))
    lines = []
    for a in attrs:
        # a read by name wins; literal indexes (inlined from another build's R) come after the name's hint
        f = aar_fmt.get(a) or fmts.get(a)
        if not f:
            f = guess_attr_format(a)
            if '|' in f:
                f = fmts_idx.get(a, f)
        if ('attr', a) not in AAR or a not in aar_fmt or aar_fmt[a] != 'enum':
            lines.append('    <attr name="%s" format="%s" />\n' % (a, f))
        pin('attr', a)
    for st, al in STYLEABLES.items():
        if ('styleable', st) in AAR:
            continue
        lines.append('    <declare-styleable name="%s">\n' % st +
                     ''.join('        <attr name="%s" />\n' % a for a in al) + '    </declare-styleable>\n')
    write(V + '/attrs.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) +
          '</resources>\n', owned)

    # ---- strings
    str_args = collections.defaultdict(int)
    for p, s in JFILES.items():
        for m in re.finditer(r'getString\(\s*(?:[\w.]*\.)?R\.string\.(\w+)\s*,', s):
            # count the arguments after the id
            i = m.end()
            depth, n, j = 0, 1, i
            while j < len(s):
                c = s[j]
                if c in '([{':
                    depth += 1
                elif c in ')]}':
                    if depth == 0:
                        break
                    depth -= 1
                elif c == ',' and depth == 0:
                    n += 1
                elif c == '"':
                    j += 1
                    while j < len(s) and s[j] != '"':
                        j += 2 if s[j] == '\\' else 1
                j += 1
            str_args[m.group(1)] = max(str_args[m.group(1)], n)
        for m in re.finditer(r'String\.format\(\s*(?:[\w.]+\.)?getString\(\s*(?:[\w.]*\.)?R\.string\.(\w+)\s*\)\s*,([^;]*)\)\s*;', s):
            n = len([x for x in re.split(r',(?![^(]*\))', m.group(2)) if x.strip()])
            str_args[m.group(1)] = max(str_args[m.group(1)], n)
    lines = []
    for n in NAMES['string']:
        t = humanize(n)
        k = str_args.get(n, 0)
        if k == 2 and 'indicator' in n:
            t = '%1$s / %2$s'
        elif k == 1:
            t += ': %s'
        elif k > 1:
            t += ': ' + ', '.join('%%%d$s' % (i + 1) for i in range(k))
        lines.append('    <string name="%s">%s</string>\n' % (n, esc(t)))
        pin('string', n)
    write(V + '/strings.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) +
          '</resources>\n', owned)
    if NAMES.get('plurals'):
        write(V + '/plurals.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
            '    <plurals name="%s">\n        <item quantity="one">%%d %s</item>\n        <item quantity="other">%%d %s</item>\n    </plurals>\n'
            % (n, esc(humanize(n).lower()), esc(humanize(n).lower())) for n in NAMES['plurals']) + '</resources>\n', owned)

    # ---- colors, dimens, integers, bools
    write(V + '/colors.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
        '    <color name="%s">%s</color>\n' % (n, name_color(n)) for n in NAMES['color']) + '</resources>\n', owned)
    for n in NAMES['color']:
        pin('color', n)
    if NAMES.get('dimen'):
        def dimen(n):
            l = n.lower()
            if 'text' in l or 'font' in l or 'size' in l:
                return '14sp'
            if 'height' in l or 'width' in l:
                return '48dp'
            return '8dp'
        write(V + '/dimens.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
            '    <dimen name="%s">%s</dimen>\n' % (n, dimen(n)) for n in NAMES['dimen']) + '</resources>\n', owned)
        for n in NAMES['dimen']:
            pin('dimen', n)
    def integer(n):
        l = n.lower()
        if 'orientation' in l:
            return 0
        if 'duration' in l or 'time' in l or 'delay' in l or 'length' in l:
            return 300
        if 'position' in l or 'style' in l or 'type' in l:
            return 0
        return 1
    write(V + '/integers.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
        '    <integer name="%s">%d</integer>\n' % (n, integer(n)) for n in NAMES['integer']) + '</resources>\n', owned)
    for n in NAMES['integer']:
        pin('integer', n)
    write(V + '/bools.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
        '    <bool name="%s">%s</bool>\n' % (n, 'false' if 'snap' in n else 'true') for n in NAMES['bool']) +
        '</resources>\n', owned)
    for n in NAMES['bool']:
        pin('bool', n)

    # ---- arrays
    arr_len = collections.defaultdict(int)
    icon_arrays = set()
    for p, s in JFILES.items():
        for m in re.finditer(r'(\w+)\s*=\s*[^;]*?(?:getStringArray|obtainTypedArray|getIntArray|getTextArray)\(\s*(?:[\w.]*\.)?R\.array\.(\w+)', s):
            var, an = m.group(1), m.group(2)
            for k in re.findall(re.escape(var) + r'\s*\[\s*(\d+)\s*\]', s):
                arr_len[an] = max(arr_len[an], int(k) + 1)
            for k in re.findall(re.escape(var) + r'\.get\w+\(\s*(\d+)', s):
                arr_len[an] = max(arr_len[an], int(k) + 1)
        for m in re.finditer(r'obtainTypedArray\(\s*(?:[\w.]*\.)?R\.array\.(\w+)', s):
            if 'icon' in m.group(1) or 'img' in m.group(1) or 'image' in m.group(1):
                icon_arrays.add(m.group(1))
    FILE_EXT = {'apk': ['apk'], 'audioFile': ['mp3', 'wav', 'amr', 'm4a', 'ogg'], 'epubFile': ['epub'],
                'fb2File': ['fb2'], 'imageFile': ['png', 'jpg', 'jpeg', 'gif', 'bmp'], 'mobiFile': ['mobi'],
                'oebFile': ['oeb'], 'packageFile': ['zip', 'rar', 'jar', 'gz'], 'txtFile': ['txt'],
                'webFile': ['htm', 'html', 'php', 'jsp'], 'spinner_anim': ['Fade', 'Slide', 'Zoom'],
                'spinner_menu': ['All', 'Today', 'This week']}
    lines = []
    drawables = list(NAMES['drawable'])
    for n in NAMES['array']:
        k = max(arr_len.get(n, 0), 3)
        if n in KEYBOARD_MORE or n.replace('_icons', '_names') in KEYBOARD_MORE:
            # the "more" panel of the chat keyboard: icons and names read by the same index; the
            # position is the KeyBoardMoreFunType (image, take photo, quick reply); the XXT panel
            # adds a file entry (compared with keyboard_file)
            names = KEYBOARD_MORE.get(n) or KEYBOARD_MORE[n.replace('_icons', '_names')]
            names = [x for x in names if x in NAMES['string']]
            if n in KEYBOARD_MORE:
                items = ['@string/%s' % x for x in names]
            else:
                icons = [d for d in drawables if d.startswith('icon_')] or drawables
                items = ['@drawable/%s' % icons[i % len(icons)] for i in range(len(names))]
            lines.append('    <array name="%s">\n' % n + ''.join('        <item>%s</item>\n' % i for i in items) +
                         '    </array>\n')
        elif n in icon_arrays:
            items = ['@drawable/%s' % drawables[i % len(drawables)] for i in range(k)]
            lines.append('    <array name="%s">\n' % n + ''.join('        <item>%s</item>\n' % i for i in items) +
                         '    </array>\n')
        else:
            if n in FILE_EXT:
                k = arr_len.get(n, 0)
            items = list(FILE_EXT.get(n) or ['%s %d' % (humanize(n), i + 1) for i in range(k)])
            while len(items) < k:
                items.append('%s %d' % (humanize(n), len(items) + 1))
            lines.append('    <string-array name="%s">\n' % n +
                         ''.join('        <item>%s</item>\n' % esc(i) for i in items) + '    </string-array>\n')
        pin('array', n)
    write(V + '/arrays.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) +
          '</resources>\n', owned)

    # ---- styles
    lines = []
    for n in NAMES['style']:
        l = n.lower()
        if 'anim' in l or l.startswith('ani_'):
            parent = ''
            body = ('        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n'
                    '        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n')
        elif 'dialog' in l:
            parent = 'Theme.AppCompat.Light.Dialog'
            body = '        <item name="windowNoTitle">true</item>\n'
        elif l.startswith('theme') or 'apptheme' in l or l == 'appbasetheme' or 'activity' in l:
            parent = 'Theme.AppCompat.Light.DarkActionBar'
            body = ('        <item name="colorPrimary">#1E88E5</item>\n'
                    '        <item name="colorPrimaryDark">#1565C0</item>\n'
                    '        <item name="colorAccent">#FB8C00</item>\n')
            if 'float' in l or 'dialog' in l:
                body += '        <item name="android:windowIsTranslucent">true</item>\n'
        elif 'seekbar' in l:
            parent = '@android:style/Widget.SeekBar'
            body = ''
        elif 'ratingbar' in l:
            parent = '@android:style/Widget.RatingBar'
            body = ''
        elif 'textappearance' in l or 'textview' in l or 'text' in l:
            parent = ''
            body = '        <item name="android:textColor">#333333</item>\n        <item name="android:textSize">14sp</item>\n'
        elif 'button' in l:
            parent = ''
            body = '        <item name="android:textColor">#FFFFFF</item>\n'
        else:
            parent = ''
            body = ''
        lines.append('    <style name="%s" parent="%s">\n%s    </style>\n' % (n, parent, body))
        pin('style', n)
    write(V + '/styles.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) +
          '</resources>\n', owned)

    # ---- drawables / mipmaps
    palette = [(0x1E, 0x88, 0xE5, 255), (0x43, 0xA0, 0x47, 255), (0xFB, 0x8C, 0x00, 255), (0x8E, 0x24, 0xAA, 255),
               (0xE5, 0x39, 0x35, 255), (0x00, 0x89, 0x7B, 255)]
    # drawables that the code sets and then takes as an AnimationDrawable: frame animations
    anim_dr = set()
    for p, js in JFILES.items():
        for m in re.finditer(r'(?:setImageResource|setBackgroundResource|setImageDrawable|getDrawable)\([^;]*?R\.drawable\.(\w+)', js):
            if '(AnimationDrawable)' in js[m.end():m.end() + 400]:
                anim_dr.add(m.group(1))
    for n in NAMES['drawable']:
        l = n.lower()
        if n in anim_dr or l.endswith('_animation') or 'animation_list' in l:
            xml = ('<?xml version="1.0" encoding="utf-8"?>\n<animation-list %s android:oneshot="false">\n'
                   '    <item android:duration="300"><shape><solid android:color="#1E88E5" /><size android:width="8dp" android:height="8dp" /></shape></item>\n'
                   '    <item android:duration="300"><shape><solid android:color="#90CAF9" /><size android:width="8dp" android:height="8dp" /></shape></item>\n'
                   '</animation-list>\n') % ANDROID_NS
            write(RES + '/drawable/%s.xml' % n, xml, owned)
        elif not re.search(r'_(p|n|on|off|normal|pressed|press|selected|select|unselect|unselected|checked|check|unchecked|sel|nor|un|yes|no)$', l) and \
                ('selector' in l or 'checkbox' in l or l.endswith('_state') or \
                (l.endswith('_bg') and any(k in l for k in ('press', 'select', 'check')) and
                 not any(k in l for k in ('unselect', 'noselect', 'unpress', 'uncheck')))):
            st = 'state_checked' if 'check' in l else ('state_selected' if 'select' in l and 'selector' not in l else 'state_pressed')
            xml = ('<?xml version="1.0" encoding="utf-8"?>\n<selector %s>\n'
                   '    <item android:%s="true"><shape><solid android:color="#1565C0" /></shape></item>\n'
                   '    <item android:state_selected="true"><shape><solid android:color="#1565C0" /></shape></item>\n'
                   '    <item><shape><solid android:color="#E0E0E0" /></shape></item>\n</selector>\n') % (ANDROID_NS, st)
            write(RES + '/drawable/%s.xml' % n, xml, owned)
        else:
            c = palette[sum(map(ord, n)) % len(palette)]
            if 'white' in l:
                c = (255, 255, 255, 255)
            elif 'transparent' in l:
                c = (0, 0, 0, 0)
            write(RES + '/drawable/%s.png' % n, png(8, 8, c), owned)
        pin('drawable', n)
    for n in NAMES['mipmap']:
        write(RES + '/mipmap/%s.png' % n, png(8, 8, palette[sum(map(ord, n)) % len(palette)]), owned)
        pin('mipmap', n)

    # ---- anim
    for n in NAMES['anim']:
        l = n.lower()
        if 'interpolator' in l:
            x = '<cycleInterpolator %s android:cycles="2" />\n' % ANDROID_NS
        elif 'rotat' in l or 'roate' in l:
            x = ('<rotate %s android:duration="800" android:fromDegrees="0" android:toDegrees="360" '
                 'android:pivotX="50%%" android:pivotY="50%%" android:repeatCount="-1" />\n') % ANDROID_NS
        elif 'scale' in l:
            x = ('<scale %s android:duration="300" android:fromXScale="0.8" android:toXScale="1.0" '
                 'android:fromYScale="0.8" android:toYScale="1.0" android:pivotX="50%%" android:pivotY="50%%" />\n') % ANDROID_NS
        elif any(k in l for k in ('translate', 'left', 'right', 'shake', 'in', 'out', 'enter', 'exit')):
            frm, to = ('-100%', '0') if ('in_left' in l or 'out_right' in l) else ('100%', '0')
            if 'out' in l or 'exit' in l:
                frm, to = ('0', '-100%') if 'out_left' in l else ('0', '100%')
            if 'shake' in l:
                frm, to = '0', '10'
            x = '<translate %s android:duration="300" android:fromXDelta="%s" android:toXDelta="%s" />\n' % (ANDROID_NS, frm, to)
        else:
            x = '<alpha %s android:duration="300" android:fromAlpha="0.0" android:toAlpha="1.0" />\n' % ANDROID_NS
        write(RES + '/anim/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n' + x, owned)
        pin('anim', n)

    # ---- animator
    for n in NAMES.get('animator', {}):
        prop = 'rotationY' if 'flip' in n else 'alpha'
        frm, to = ('0', '90') if prop == 'rotationY' else ('0', '1')
        if n.endswith('_in'):
            frm, to = ('-90', '0') if prop == 'rotationY' else ('0', '1')
        write(RES + '/animator/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<objectAnimator %s '
              'android:duration="300" android:propertyName="%s" android:valueFrom="%s" android:valueTo="%s" '
              'android:valueType="floatType" />\n' % (ANDROID_NS, prop, frm, to), owned)
    # ---- font: a free system font (DejaVu) as the file
    for n in NAMES.get('font', {}):
        fonts = sorted(glob.glob('/usr/share/fonts/truetype/dejavu/*.ttf'), key=os.path.getsize)
        if fonts:
            write(RES + '/font/%s.ttf' % n, open(fonts[0], 'rb').read(), owned)
    handled = {'font', 'id', 'attr', 'styleable', 'string', 'plurals', 'color', 'dimen', 'integer', 'bool', 'array', 'style',
               'drawable', 'mipmap', 'anim', 'animator', 'raw', 'xml', 'menu', 'layout'}
    for t in NAMES:
        if t not in handled and NAMES[t]:
            print('resgen: no resources written for type %s: %s' % (t, ', '.join(NAMES[t])))

    # ---- raw: sounds as short WAVs; GIFs where the code hands the bytes to a GIF view
    gif_raw = set()
    for p, js in JFILES.items():
        for m in re.finditer(r'openRawResource\(\s*(?:[\w.]*\.)?R\.raw\.(\w+)', js):
            if re.search(r'gif', js[m.end():m.end() + 1200], re.I):
                gif_raw.add(m.group(1))
    for n in NAMES['raw']:
        if n == 'menu_icon':
            b = io.BytesIO()
            with zipfile.ZipFile(b, 'w') as z:
                for i, nm in enumerate(MENU_ICONS):
                    # fixed dates keep the zip the same from run to run
                    z.writestr(zipfile.ZipInfo(nm + '.png', (2020, 1, 1, 0, 0, 0)), png(32, 32, palette[i % len(palette)]))
                    z.writestr(zipfile.ZipInfo('alt_' + nm + '.png', (2020, 1, 1, 0, 0, 0)), png(32, 32, (0x15, 0x65, 0xC0, 255)))
            write(RES + '/raw/%s.zip' % n, b.getvalue(), owned)
        elif 'loading' in n or n in gif_raw:
            write(RES + '/raw/%s.gif' % n, b'GIF89a\x01\x00\x01\x00\x80\x00\x00\x1e\x88\xe5\xff\xff\xff!\xf9\x04'
                  b'\x00\x00\x00\x00\x00,\x00\x00\x00\x00\x01\x00\x01\x00\x00\x02\x02D\x01\x00;', owned)
        else:
            write(RES + '/raw/%s.wav' % n, wav(), owned)
        pin('raw', n)

    # ---- xml
    for n in NAMES['xml']:
        if 'searchable' in n:
            x = '<searchable %s android:label="@string/app_name" android:hint="@string/app_name" />\n' % ANDROID_NS
        elif 'path' in n or 'provider' in n:
            x = ('<paths %s>\n    <external-path name="external" path="." />\n    <files-path name="files" path="." />\n'
                 '    <cache-path name="cache" path="." />\n</paths>\n') % ANDROID_NS
        else:
            x = '<PreferenceScreen %s />\n' % ANDROID_NS
        write(RES + '/xml/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n' + x, owned)
        pin('xml', n)

    # paths of the FileProviders that the manifest declares (authorities: the string fileprovider,
    # com.zentaria.iportal.camera.fileprovider, fdd.photo.provider)
    if ('xml', 'file_paths') not in FOREIGN_SEEN:
        write(RES + '/xml/file_paths.xml', '<?xml version="1.0" encoding="utf-8"?>\n<paths %s>\n'
              '    <external-path name="external" path="." />\n    <external-files-path name="external_files" path="." />\n'
              '    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n</paths>\n' % ANDROID_NS, owned)

    # ---- menus
    for n in NAMES['menu']:
        items = []
        for p, s in JFILES.items():
            if re.search(r'R\.menu\.' + re.escape(n) + r'\b', s):
                items += [i for i in re.findall(r'R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.(\w+)', s) if i not in items and
                          re.search(r'(?:getItemId\(\)\s*==\s*|\b(?:id|itemId)\s*==\s*|case\s+)(?:[\w.]*\.)?R\.(?:id|ViewIds|CoreViewIds|DallasViewIds|ids|id_2)\.' + re.escape(i) + r'\b', s)]
        if n in MENU_ITEMS and all(i in items for i in MENU_ITEMS[n]):
            items = MENU_ITEMS[n]
        if not items:
            items = ['action_share'] if 'share' in n else []
            for i in items:
                if i not in NAMES['id']:
                    items = []
        x = '<?xml version="1.0" encoding="utf-8"?>\n<menu %s>\n' % ANDROID_NS + ''.join(
            '    <item android:id="@id/%s" android:title="%s" />\n' % (i, esc(humanize(i))) for i in items
            if i in NAMES['id']) + '</menu>\n'
        write(RES + '/menu/%s.xml' % n, x, owned)
        pin('menu', n)

    # ---- layouts
    lay_ids, roots, users = analyse_layouts()
    find_fragments(users)
    idset = full_ids | set(n for t, n in AAR if t == 'id')   # ids an AAR declares are the app's too
    for n in NAMES['layout']:
        write(RES + '/layout/%s.xml' % n, layout_xml(n, lay_ids.get(n, {}), roots.get(n, []), idset), owned)
        pin('layout', n)

    write(V + '/public.xml', '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(pins) +
          '\n</resources>\n', owned)
    # drop files of an earlier run that this run did not write
    for rel in old - owned:
        p = os.path.join(RES, rel)
        if os.path.exists(p):
            os.remove(p)
    print('resgen: %d files, %d pins' % (len(owned), len(pins)))

# the text-selection menus of MenuHidingEditText: normal (with / without clipboard text),
# text selected, text emptied by a cut
MENU_ITEMS = {'menu': ['it_select', 'it_all', 'it_paste'], 'menu0': ['it_select', 'it_all'],
              'menu1': ['it_all', 'it_copy', 'it_cut', 'it_paste'], 'menu2': ['it_all', 'it_paste']}

FOREIGN_SEEN = set()

def foreign_names(owned_before):
    """(type, name) of the resources in res/ files that this script did not write"""
    out = set()
    for root, _, fs in os.walk(RES):
        for f in fs:
            p = os.path.join(root, f)
            rel = os.path.relpath(p, RES)
            if rel in owned_before or rel == 'values/public.xml':
                continue
            t = os.path.basename(root).split('-')[0]
            if t == 'values':
                s = open(p, encoding='utf8', errors='replace').read()
                for m in re.finditer(r'<(attr|string|color|dimen|style|bool|integer|item|declare-styleable|string-array|integer-array|array|plurals|drawable)\b([^>]*)>', s):
                    tag, a = m.group(1), m.group(2)
                    nm = re.search(r'name="([^"]+)"', a)
                    if not nm:
                        continue
                    ty = re.search(r'type="([^"]+)"', a)
                    if tag == 'item':
                        if not ty:
                            continue
                        tag = ty.group(1)
                    tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    out.add((tag, nm.group(1).replace('.', '_')))
            else:
                out.add((t, f.split('.')[0]))
    return out

# menu icons: FileImageUtils.loadImage reads <iconName>.png (alt_<iconName>.png when selected) from
# the unzipped raw/menu_icon; zwtb is its default picture. Add the icon names the seed menus use.
MENU_ICONS = ['zwtb', 'home', 'work', 'message', 'mine', 'service', 'more']

_KB = ['upload_images', 'photograph', 'fastreplay_management_keyboard_fast_replay']
KEYBOARD_MORE = {'keyboard_more_names': _KB, 'keyboard_more_names_mo': _KB,
                 'keyboard_more_names_xxt': _KB + ['keyboard_file', 'message_record', 'complaint_content']}

def tag_of(full):
    if full in HIER:
        c = CONCRETE.get(full, full)
        return c
    return full.replace('$', '$')

FRAG_RE = re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*findFragmentById\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)')
FRAGMENTS = {}   # id -> the fragment class the code casts findFragmentById(id) to

FRAGVAR_RE = re.compile(r'(?<![\w.])(\w+)\s*=\s*(?:[\w]+(?:\([^()]*\))?\s*\.\s*)*findFragmentById\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)')

def find_fragments(users):
    for p, s in JFILES.items():
        for m in FRAG_RE.finditer(s):
            full = resolve(m.group(1), s, p)
            if full:
                FRAGMENTS.setdefault(m.group(2), full)
        # a field that holds it, cast where it is used; else the fragment class that inflates the layout of that name
        for m in FRAGVAR_RE.finditer(s):
            i = m.group(2)
            c = re.search(r'\(\s*\(\s*([A-Z][\w.]*)\s*\)\s*' + re.escape(m.group(1)) + r'\s*\)', s)
            full = resolve(c.group(1), s, p) if c else None
            if not full and i in users:
                for u in sorted(users[i]):
                    if u + '.java' in JFILES and re.search(r'extends\s+(?:[\w.]*\.)?\w*Fragment\b', JFILES[u + '.java']):
                        full = file_pkg(JFILES[u + '.java']) + '.' + os.path.basename(u)
                        break
            if full:
                FRAGMENTS.setdefault(i, full)

def view_xml(i, full, indent, fill=True):
    if i in FRAGMENTS:
        return '%s<fragment android:name="%s" android:id="@id/%s" android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1" />\n' % (
            indent, FRAGMENTS[i], i)
    base = android_base(full) if full not in HIER else full
    if base is None:
        base = 'View'
    tag = tag_of(base)
    simple = tag.split('.')[-1].split('$')[-1]
    h = 'wrap_content'
    extra = ''
    kind = chain(tag) if tag in HIER else []
    listy = any(k in simple for k in ('ListView', 'GridView', 'RecyclerView', 'Pager', 'WebView', 'ScrollView',
                                      'Banner', 'Flow', 'SurfaceView', 'TextureView', 'MapView'))
    if listy or tag in ('ListView', 'GridView', 'ExpandableListView', 'WebView', 'ScrollView', 'SurfaceView',
                        'TextureView', 'VideoView'):
        if fill:
            h = '0dp'
            extra += ' android:layout_weight="1"'
    if 'TextView' in kind or (not kind and re.search(r'Text|Button|Label', simple) and not listy):
        if 'EditText' in kind or 'Edit' in simple:
            extra += ' android:hint="%s"' % esc(humanize(i))
        else:
            extra += ' android:text="%s"' % esc(humanize(i))
    if tag == 'LinearLayout' or tag == 'RadioGroup':
        extra += ' android:orientation="vertical"'
    if tag == 'ViewStub':
        stub = 'empty_view' if 'empty_view' in NAMES['layout'] else next(iter(NAMES['layout']))
        extra += ' android:layout="@layout/%s"' % stub
    if tag == 'View':
        h = '1dp'
    if tag == 'ImageView' or tag == 'ImageButton':
        h = '48dp'
        extra += ' android:minWidth="48dp"'
    if '.' in tag and ('$' in tag or not re.match(r'^[a-zA-Z_][\w.]*$', tag)):
        return '%s<view class="%s" android:id="@id/%s" android:layout_width="match_parent" android:layout_height="%s"%s />\n' % (
            indent, tag, i, h, extra)
    return '%s<%s android:id="@id/%s" android:layout_width="match_parent" android:layout_height="%s"%s />\n' % (
        indent, tag, i, h, extra)

def layout_xml(n, ids, roots, idset):
    # rows, headers and the like wrap their content; screens and dialogs fill their window
    fill = not re.search(r'(^|_)(item|items|header|head|footer|foot|cell|row|line|tag|label)(_|$|\d)', n)
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    rt = pick(roots) if roots else None
    if rt and rt not in HIER:
        rt2 = android_base(rt)
        rt = rt2 if rt2 else None
    types = dict((i, pick(ids[i]) if ids[i] else 'View') for i in ids if i in idset)
    parent = {}
    for i in types:
        p = NESTED.get(i)
        if p in types and p != i and (types[p] == 'View' or is_group(types[p])):
            parent[i] = p
    for i in list(parent):   # no cycles
        seen, j = set(), i
        while j in parent and j not in seen:
            seen.add(j); j = parent[j]
        if j in seen:
            del parent[i]
    for p in set(parent.values()):
        if types[p] == 'View':
            types[p] = 'LinearLayout'
    def tree(i, indent):
        v = view_xml(i, types[i], indent, fill)
        kids = [c for c in sorted(types) if parent.get(c) == i]
        if not kids:
            return v
        close = '</view>' if v.lstrip().startswith('<view ') else '</%s>' % v.lstrip()[1:].split(' ')[0]
        return v[:-4] + '>\n' + ''.join(tree(c, indent + '    ') for c in kids) + indent + close + '\n'
    children = ''
    for i in sorted(types):
        if i not in parent:
            children += tree(i, '        ')
    if rt and not is_group(rt):
        # the code takes the root itself as a single view
        v = view_xml('root', rt, '').replace(' android:id="@id/root"', ' ' + ANDROID_NS, 1)
        v = v.replace('android:layout_height="0dp" android:layout_weight="1"', 'android:layout_height="wrap_content"')
        return head + v
    H = 'match_parent' if fill else 'wrap_content'
    inner = ('<LinearLayout %s android:layout_width="match_parent" android:layout_height="%s" '
             'android:orientation="vertical">\n' % (ANDROID_NS, H))
    body = children.replace('\n        <', '\n    <').replace('        <', '    <', 1)
    if not rt or tag_of(rt) in ('LinearLayout',):
        return head + inner + body + '</LinearLayout>\n'
    tag = tag_of(rt)
    if '$' in tag:
        open_t, close_t = '<view class="%s" %s' % (tag, ANDROID_NS), '</view>'
    else:
        open_t, close_t = '<%s %s' % (tag, ANDROID_NS), '</%s>' % tag
    extra = ' android:orientation="vertical"' if tag == 'RadioGroup' else ''
    if tag == 'RadioGroup':
        return head + open_t + ' android:layout_width="match_parent" android:layout_height="%s"%s>\n' % (H, extra) + body + close_t + '\n'
    child = inner.replace(' ' + ANDROID_NS, '').replace('\n', '\n', 1)
    return (head + open_t + ' android:layout_width="match_parent" android:layout_height="%s">\n    ' % H +
            child + body.replace('\n    <', '\n        <').replace('    <', '        <', 1) + '    </LinearLayout>\n' + close_t + '\n')

def check(gen_r):
    """compare aapt's generated R.java (path) with R.java: values, styleable indexes and arrays"""
    gv, ga = parse_r(gen_r)
    ok = bad = miss = 0
    for t, d in RV.items():
        for n, v in d.items():
            g = gv.get(t, {}).get(n)
            if g is None:
                miss += 1
                print('missing %s/%s' % (t, n))
            elif g != v:
                bad += 1
                print('differs %s/%s: R.java %#x, aapt %#x' % (t, n, v, g))
            else:
                ok += 1
    for n, a in RARR.items():
        if ga.get(n) is None:
            miss += 1
            print('missing styleable[] %s' % n)
        elif ga[n] != a:
            bad += 1
            print('differs styleable[] %s: R.java %s, aapt %s' % (n, a, ga[n]))
        else:
            ok += 1
    print('check: %d same, %d differ, %d missing' % (ok, bad, miss))
    return bad == 0 and miss == 0

if __name__ == '__main__':
    if len(sys.argv) == 3 and sys.argv[1] == '--check':
        sys.exit(0 if check(sys.argv[2]) else 1)
    main()
