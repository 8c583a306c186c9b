package brinenex.fastcharger.batterysaver.junk;

public class JunkScanner {
}
