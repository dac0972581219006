/*
 * Mutable row holder for two text fields, a numeric document code and a float amount; it does not
 * extend BaseDTO and computes nothing.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class IzvodKomintenti {

    private String dokument;
    private String komitent;
    /**
     * Both numeric fields are primitives, so unset they read 0 and 0.0f, never null, and the float
     * keeps only about seven significant digits.
     */
    private int sifra_dok;
    private float potrazuje;

    public int getSifra_dok(){return sifra_dok;}

    public String getDokument(){return dokument;}

    public String getKomitent(){return komitent;}

    public float getPotrazuje(){return potrazuje;}

    public void setSifra_dok(int sifra_dok){this.sifra_dok=sifra_dok;}
    public void setDokument(String dokument){this.dokument=dokument;}
    public void setKomitent(String komitent){this.komitent=komitent;}
    public void setPotrazuje(float potrazuje){this.potrazuje=potrazuje;}

}
