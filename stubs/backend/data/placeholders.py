# Writes the placeholder pictures under files/ that library.json, banners.json, promoted.json and
# gallery.json point to: one solid shape each (a circle or a square), a distinct colour per picture.
#   thumb/NAME.png     64x64, the shape in its colour on white (the library's thumbnail)
#   art/NAME.png       64x64, the shape's black outline on transparent (the line art drawn over the colouring)
#   idx/NAME.png       64x64, the index map: background region 0 (black), the shape region 1 (0x000001)
#   gallery/POST.png   64x64, a coloured-in picture as a user published it
#   avatar/USER.png    64x64, a profile picture
#   banner/NAME.png    128x64, a banner; promo/NAME.png 96x96, the promoted-content popup's image
# Run from this folder: python3 placeholders.py
import os, struct, zlib

def png(path, w, h, pixel, alpha=False):
    rows = b''.join(b'\0' + b''.join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda tag, data: struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6 if alpha else 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def inside(shape, x, y, w, h, grow=0):
    cx, cy, r = (w - 1) / 2, (h - 1) / 2, min(w, h) * 0.34 + grow
    return (x - cx) ** 2 + (y - cy) ** 2 <= r * r if shape == 'circle' else abs(x - cx) <= r and abs(y - cy) <= r

def rgb(hex_colour): return tuple(int(hex_colour[i:i + 2], 16) for i in (0, 2, 4))

def solid(path, shape, colour, w=64, h=64, ground='ffffff'):
    png(path, w, h, lambda x, y: rgb(colour) if inside(shape, x, y, w, h) else rgb(ground))

PICTURES = {  # name: (shape, colour)
    'cat': ('circle', 'f28c28'), 'owl': ('square', '8b5a2b'), 'fox': ('circle', 'd9461e'), 'turtle': ('square', '3f8f3a'),
    'rose': ('circle', 'd81b60'), 'tulip': ('square', 'f06292'), 'sunflower': ('circle', 'fbc02d'),
    'whale': ('square', '1e5fa8'), 'starfish': ('circle', 'ff7043'), 'sea-turtle': ('circle', '26a69a'),
    'jellyfish': ('square', 'ab47bc'),
}
for name, (shape, colour) in PICTURES.items():
    solid(f'files/thumb/{name}.png', shape, colour)
    png(f'files/art/{name}.png', 64, 64, lambda x, y: (0, 0, 0, 255)
        if inside(shape, x, y, 64, 64, 1) and not inside(shape, x, y, 64, 64, -1) else (0, 0, 0, 0), alpha=True)
    png(f'files/idx/{name}.png', 64, 64, lambda x, y: (0, 0, 1) if inside(shape, x, y, 64, 64) else (0, 0, 0))

GALLERY = {  # post picture: (shape, colour, background)
    'mira-cat': ('circle', '5e35b1', 'fff3e0'), 'mira-rose': ('circle', 'c62828', 'e8f5e9'),
    'mira-whale': ('square', '0277bd', 'e1f5fe'), 'jonas-fox': ('circle', 'ef6c00', 'f1f8e9'),
    'jonas-sunflower': ('circle', 'f9a825', 'e3f2fd'), 'tomoko-starfish': ('circle', 'e64a19', 'fffde7'),
    'tomoko-owl': ('square', '6d4c41', 'fce4ec'), 'jonas-bike': ('square', '37474f', 'eceff1'),
    'mira-tulip': ('square', 'ad1457', 'f1f8e9'),
}
for name, (shape, colour, ground) in GALLERY.items(): solid(f'files/gallery/{name}.png', shape, colour, ground=ground)
for name, colour in {'mira': '7e57c2', 'jonas': '43a047', 'tomoko': 'ec407a'}.items():
    solid(f'files/avatar/{name}.png', 'circle', colour, ground='eeeeee')
solid('files/banner/autumn-colors.png', 'circle', 'e65100', 128, 64, ground='fff8e1')
solid('files/banner/ocean-week.png', 'square', '0288d1', 128, 64, ground='e0f7fa')
solid('files/banner/free-trial.png', 'circle', '6a1b9a', 128, 64, ground='f3e5f5')
solid('files/promo/autumn-colors.png', 'square', 'bf360c', 96, 96, ground='fff3e0')
